package app.raltetia.state

import core.MapStates

/**
 * Mode 0 keeps only the integer entries of a map and wraps them; any other mode runs the given function.
 */
class IntegerMapFilter(
    val mode: Int,
) : (Any?) -> Any? {
    companion object {
        @JvmField
        val mapFilter = IntegerMapFilter(0)

        @JvmField
        val functionInvoker = IntegerMapFilter(1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (mode) {
            // Entries whose value is not an Int are dropped rather than rejected. A non-Map
            // argument throws ClassCastException, and so does a non-function in other modes.
            0 -> {
                MapStates.of(
                    (p1 as Map<Any?, Any?>)
                        .filterValues { it is Int }
                        .mapValues { it.value as Int },
                )
            }

            else -> {
                (p1 as () -> Unit).invoke()
            }
        }
}
