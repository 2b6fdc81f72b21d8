package util

import android.view.View
import extensions.setVisible

/** Shows [view] while [visible] is true, and takes it out of the layout otherwise. */
fun setViewVisible(view: View, visible: Boolean) = view.setVisible(visible)
