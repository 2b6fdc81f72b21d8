package purchase

/** The share options that the premium success page offers its guests. */
object ShareEvents {
    /** Opens [url] of the option [name] shown at [position] (1 to 3). */
    data class ShareAction(val name: String?, val url: String?, val source: String?, val position: Int, val isCompact: Boolean)
}
