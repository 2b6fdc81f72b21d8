/*
 * A zero-argument callback that returns supplier.j() when type is 0 and supplier.l() for every
 * other type.
 */
package app.offers.ui

import kotlin.jvm.internal.Lambda

class ProviderInvoker(
    val supplier: I.e_2,
    val type: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> supplier.j()
            1, 2 -> supplier.l()
            else -> supplier.l()
        }
    }
}
