package models

/** A countdown's style as the create form gives it. */
data class CountdownTimerStyleData(
    val type: String,
    val fontFamily: String,
    val alignment: String,
    val fontSize: Int,
    val fontColor: String,
)
