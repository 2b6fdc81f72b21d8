/*
 * Each kind casts its argument to one expected type, and any other type throws ClassCastException.
 * Kinds 4 to 16 in even steps encode a value as a FloatValue, or an InsetsValue for kind 10, and
 * the next odd kind decodes it. Kinds 0 to 3 and 18 and above return fixed results, Unit or a
 * capitalised string.
 */
package app.offers.ui

import app.callbacks.FloatValue
import app.callbacks.InsetsValue
import app.style.FixedHeight
import app.style.FixedWidth
import app.style.FractionHeight
import app.style.FractionWidth
import app.style.HeightSize
import app.style.HeightSpec
import app.style.WidthSize
import app.style.WrapWidth
import java.util.Locale

/**
 * Shared single-argument functions selected by [kind]; most convert style values
 * to and from their saveable float forms.
 */
class ValueConverter(val kind: Int) : (Any?) -> Any? {
	override fun invoke(v: Any?): Any? = when (kind) {
		0 -> {
			v as z.l_2
			z.B_2.b
		}
		1 -> {
			v as z.l_2
			z.C_2.b
		}
		2 -> {
			v as G0.j_2
			G0.u_2.c(v)
			Unit
		}
		3 -> {
			v as String
			// Only the first character changes, and only when it is lowercase; e.g. "offer list"
			// becomes "Offer list".
			v.replaceFirstChar {
				if (it.isLowerCase()) it.titlecase(
					Locale.getDefault()
				) else it.toString()
			}
		}
		4 -> {
			// Only exact 0 and 0.5 are kept, and any other value, NaN included, is saved as -0.5;
			// e.g. 0.25 comes back from kind 5 as T0.a_2(-0.5).
			val value = (v as T0.a_2).a
			FloatValue(
				if (value.compareTo(0f) == 0) {
					0f
				} else if (value.compareTo(0.5f) == 0) {
					0.5f
				} else {
					-0.5f
				}
			)
		}
		5 -> {
			v as FloatValue
			T0.a_2(
				when (v.value) {
					0f -> 0f
					0.5f -> 0.5f
					else -> -0.5f
				}
			)
		}
		6 -> {
			v as M0.s_2
			// Any a other than 0 is saved as 1, so a = 3 comes back from kind 7 as 1.
			FloatValue(if (v.a == 0) 0f else 1f)
		}
		7 -> {
			v as FloatValue
			M0.s_2(if (v.value == 0f) 0 else 1)
		}
		8 -> {
			v as HeightSize?
			when (v) {
				is HeightSpec -> FloatValue(
					when (v) {
						// The sentinels -1 and -2 keep the two HeightSpec values apart from real
						// sizes, and 0 stands for null.
						HeightSpec.matchParent -> -1f
						HeightSpec.wrapContent -> -2f
					}
				)
				is FractionHeight -> FloatValue(v.value)
				is FixedHeight -> FloatValue(v.value)
				null -> FloatValue(0f)
			}
		}
		9 -> {
			v as FloatValue
			when {
				v.value == 0f -> null
				v.value == -1f -> HeightSpec.matchParent
				v.value == -2f -> HeightSpec.wrapContent
				// Values above 1 are fixed heights and the rest are fractions: 1.5 gives
				// FixedHeight(1.5), while 1.0 and -3 give FractionHeight.
				v.value > 1f -> FixedHeight(v.value)
				else -> FractionHeight(v.value)
			}
		}
		// Each side is saved from its own field, in the constructor's order that kind 11 restores.
		10 -> {
			v as F.M_2?
			InsetsValue(
				left = v?.a ?: 0f,
				top = v?.b ?: 0f,
				right = v?.c ?: 0f,
				bottom = v?.d ?: 0f
			)
		}
		11 -> {
			v as InsetsValue
			// All four sides compared equal to 0 decode to null, which matches kind 10 saving null
			// as zeros.
			if (U0.f_2.a(v.left, 0f) && U0.f_2.a(v.top, 0f) && U0.f_2.a(v.right, 0f) && U0.f_2.a(v.bottom, 0f)) {
				null
			} else {
				F.M_2(
				v.left,
				v.top,
				v.right,
				v.bottom
				)
			}
		}
		12 -> {
			v as T0.k_2
			when (v.a) {
				// Codes 1 and 5 share 1f and codes 2 and 6 share 3f, so kind 13 restores only 5, 3
				// or 6; e.g. a = 1 comes back as 5.
				1, 5 -> FloatValue(1f)
				2, 6 -> FloatValue(3f)
				3 -> FloatValue(2f)
				else -> FloatValue(1f)
			}
		}
		13 -> {
			v as FloatValue
			T0.k_2(
				when (v.value) {
					1f -> 5
					2f -> 3
					3f -> 6
					else -> 5
				}
			)
		}
		14 -> {
			v as T0.l_2
			// Any constant other than T0.l_2.b or T0.l_2.c is saved as -1, and kind 15 restores it
			// as T0.l_2.d.
			when (v) {
				T0.l_2.b -> FloatValue(0f)
				T0.l_2.c -> FloatValue(1f)
				else -> FloatValue(-1f)
			}
		}
		15 -> {
			v as FloatValue
			when (v.value) {
				0f -> T0.l_2.b
				1f -> T0.l_2.c
				else -> T0.l_2.d
			}
		}
		16 -> {
			v as WidthSize?
			when (v) {
				is WrapWidth -> FloatValue(
					when (v) {
						WrapWidth.matchParent -> -1f
						WrapWidth.wrapContent -> -2f
					}
				)
				is FractionWidth -> FloatValue(v.value)
				is FixedWidth -> FloatValue(v.value)
				null -> FloatValue(0f)
			}
		}
		17 -> {
			v as FloatValue
			when {
				// This uses the same rules as kind 9, returning WrapWidth, FixedWidth or
				// FractionWidth.
				v.value == 0f -> null
				v.value == -1f -> WrapWidth.matchParent
				v.value == -2f -> WrapWidth.wrapContent
				v.value > 1f -> FixedWidth(v.value)
				else -> FractionWidth(v.value)
			}
		}
		18 -> {
			v as z.l_2
			z.B_2.b
		}
		19 -> {
			v as z.l_2
			z.C_2.b
		}
		20 -> {
			v as G0.j_2
			Unit
		}
		21 -> {
			v as G0.j_2
			Unit
		}
		else -> {
			// Kinds 22 and above capitalise like kind 3.
			v as String
			v.replaceFirstChar {
				if (it.isLowerCase()) it.titlecase(
					Locale.getDefault()
				) else it.toString()
			}
		}
	}

	companion object {
		val navHostFirst = ValueConverter(0)
		val navHostSecond = ValueConverter(1)
		val semanticsMarker = ValueConverter(2)
		val capitalizeText = ValueConverter(3)
		val floatToPaddingValue = ValueConverter(4)
		val paddingValueToFloat = ValueConverter(5)
		val floatToRotation = ValueConverter(6)
		val rotationToFloat = ValueConverter(7)
		val sizeToShape = ValueConverter(8)
		val shapeToSize = ValueConverter(9)
		val scaleToFloat = ValueConverter(10)
		val floatToScale = ValueConverter(11)
		val alignToFloat = ValueConverter(12)
		val floatToAlign = ValueConverter(13)
		val tintToFloat = ValueConverter(14)
		val floatToTint = ValueConverter(15)
		val fillToFloat = ValueConverter(16)
		val floatToFill = ValueConverter(17)
		val edgeToFloat = ValueConverter(18)
		val floatToEdge = ValueConverter(19)
		val unitToFloat = ValueConverter(20)
		val floatToUnit = ValueConverter(21)
		val placeholderToFloat = ValueConverter(22)
	}
}
