/*
 * Kinds 0 and 1 both return R.B_2.v(true) when invoked; any other kind, such as noOp, returns
 * Unit.
 */
package app.offers.ui

class ConstantSupplier(
	val kind: Int,
) : () -> Any? {
	override fun invoke(): Any? = when (kind) {
		0 -> R.B_2.v(true)
		1 -> R.B_2.v(true)
		else -> Unit
	}

	companion object {
		val trueState = ConstantSupplier(0)
		val trueStateAlt = ConstantSupplier(1)
		val noOp = ConstantSupplier(2)
	}
}
