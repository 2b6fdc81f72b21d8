package a4

/** How the app's screens make their injected members lazy. */
object AppScope {
    fun current(): LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
}
