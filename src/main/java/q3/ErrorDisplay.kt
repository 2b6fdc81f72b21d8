package q3

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

/** An error report as the error screen shows it: its heading, the heading's colour and the report's text. */
data class ErrorDisplay(@StringRes val title: Int, @ColorInt val color: Int, val text: String)
