package a8

import android.content.Context
import android.view.View

/** Holds a screen's progress indicator. */
class ProgressHolder(val progressView: View)

/** A screen that shows progress through its [progressHolder]. */
interface ProgressOwner {
    val progressHolder: ProgressHolder

    fun getContext(): Context
}
