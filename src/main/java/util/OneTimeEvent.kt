package util

/** A value that LiveData carries to be acted on once (see common.EventObserver). */
class OneTimeEvent<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
