package util

object MapUtils {
    /** True when both maps hold the same keys with the same values. */
    fun <K, V> areEqual(first: Map<K, V>, second: Map<K, V>?): Boolean =
        second != null && first.size == second.size && first.all { (key, value) -> second[key] == value }
}
