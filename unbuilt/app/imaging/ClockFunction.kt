/*
 * A no-argument function object whose every call returns the current wall-clock time in
 * milliseconds.
 */
package app.imaging

import kotlin.jvm.internal.o

class ClockFunction(arity: Int, rootView_: Class<*>?, rowsFragment_: String?, method_: String?, offset_: Int) : o(arity, rootView_, rowsFragment_, method_, offset_), () -> Any? {
    override fun invoke(): Any? {
        return System.currentTimeMillis()
    }

    companion object {
        /**
         * The arguments name System.currentTimeMillis and its JVM descriptor.
         */
        val instance = ClockFunction(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0)
    }
}
