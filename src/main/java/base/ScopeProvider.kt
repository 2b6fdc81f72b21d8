package base

/** How the screens' injected members are made lazy. */
object ScopeProvider {
    fun scope(): LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
}
