package di

/** How members that inject the app's ApiManager are made lazy. */
object ApiManagerScope {
    fun scope(): LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
}
