/*
 * Two-argument lambda that repeats a call to k7.e_2.g with its captured heading, body, modifier,
 * controller, timeout and callbacks. It uses p1 as the composer and ignores p2.
 */
package app.raltetia.state

import kotlin.jvm.internal.Lambda

class ScreenWrapper(
    val heading: String,
    val body: String,
    val modifier: d0.n,
    val controller: T6.k_2,
    val timeoutMillis: Long,
    val onAction: Function1<Any?, Any?>,
    val onDismiss: Function1<Any?, Any?>,
    val flags: Int,
    val changedFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as R.m_2
        // Bit 1 is set before R.B_2.C (for example, 4 becomes 5), while changedFlags passes
        // through unchanged.
        val updatedFlags = R.B_2.C(flags or 1)
        k7.e_2.g(
            heading,
            body,
            modifier,
            controller,
            timeoutMillis,
            onAction,
            onDismiss,
            composer,
            updatedFlags,
            changedFlags,
        )
        return Unit
    }
}
