package di

/** How members that inject an event's PostsRepository are made lazy. */
object PostsScope {
    fun scope(): LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
}
