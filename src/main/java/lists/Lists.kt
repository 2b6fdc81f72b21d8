package lists

/** A mutable list of its own with the same items. */
fun <T> List<T>.toMutableCopy(): MutableList<T> = toMutableList()
