package diff

/**
 * An item of a list that is diffed on update: isSameItem tells whether two items stand for the same
 * entry (their content is then compared with equals), copyItem gives a copy to keep as the old state.
 */
interface DiffItem<T> {
    fun copyItem(): T
    fun isSameItem(otherItem: T?): Boolean
}
