/*
 * Implements 21 one-argument callbacks in one class, with the branch fixed by invokes, which each
 * companion instance sets once. Most branches convert packed geometry or unit values to and from
 * Vector1, Vector2 or Vector4 holders. Branch 2 instead re-runs an observed update and adjusts
 * timing when the duration changes. An instance behaves as the branch its invokes selects,
 * whatever its companion name says.
 */
package app.callbacks

import floatpacking.FloatPacking
import geometry.Bounds
import geometry.PackedOffset
import geometry.PackedSize
import intpacking.IntPacking
import kotlin.jvm.internal.Lambda
import pairpacking.PairPacking
import rounding.Rounding
import sizepacking.SizePacking
import snapshot.ReadObserver
import units.FloatPair
import units.FloatUnit
import units.IntDimensions
import units.IntPair

/**
 * Any invokes value other than 0 to 19, negatives included, falls to the last branch, which builds
 * a PackedSize.
 */
class ConverterFunction(arity: Int, @JvmField val invokes: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (invokes) {
        0 -> {
            // Only the cast takes effect: a value that is not a FrameState throws
            // ClassCastException, and otherwise Unit is returned.
            value as FrameState
            Unit
        }
        1 -> {
            (value as () -> Any?).invoke()
            Unit
        }
        2 -> {
            val observed = value as ObservedAnimation
            // The duration is read before and after the observed update so that a change made
            // during onUpdate can be detected.
            val oldDuration = observed.duration
            ((AnimationObservers.readObserver as Lazy<*>).value as ReadObserver)
                .observeReads(observed, VectorToRect, observed.onUpdate)
            val newDuration = observed.duration
            // When a seek exists, its total takes the new duration and, if nothing is pending,
            // remaining is recomputed: progress 0.25 at duration 400 gives round(0.75 * 400) =
            // 300. Without a seek the animation restarts, except when the new duration is 0.
            if (oldDuration != newDuration) {
                val seek = observed.seek
                if (seek != null) {
                    seek.totalDuration = newDuration
                    if (seek.pending == null) {
                        seek.remaining = Rounding.roundToLong((1.0 - seek.progress.valueAt(0)) * observed.duration)
                    }
                } else if (newDuration != 0L) {
                    observed.restart()
                }
            }
            Unit
        }
        3 -> {
            val packed = (value as FloatPair).packed
            // The upper 32 bits are reinterpreted as the first float's bit pattern and the lower
            // 32 as the second's, not converted numerically.
            Vector2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        4 -> {
            val vector = value as Vector2
            FloatPair(FloatPacking.pack(vector.v1, vector.v2))
        }
        5 -> Vector1((value as FloatUnit).value)
        6 -> FloatUnit((value as Vector1).v1)
        7 -> Vector1((value as Number).toFloat())
        8 -> (value as Vector1).v1
        9 -> {
            val packed = (value as IntPair).packed
            // The masked low half is cast to Int, so it reads as signed: packed 0x00000005FFFFFFFF
            // gives (5f, -1f).
            Vector2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
        }
        10 -> {
            val vector = value as Vector2
            // Math.round on a Float rounds half up, so 2.5f becomes 3 and -2.5f becomes -2.
            IntPair(IntPacking.pack(Math.round(vector.v1), Math.round(vector.v2)))
        }
        11 -> {
            val packed = (value as IntDimensions).packed
            Vector2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
        }
        12 -> {
            val vector = value as Vector2
            val width = Math.round(vector.v1)
            // Each axis is clamped at 0 after rounding: (-1.4, 3.6) rounds to (-1, 4) and packs as
            // (0, 4).
            val clampedWidth = if (width < 0) 0 else width
            val height = Math.round(vector.v2)
            IntDimensions(PairPacking.packInts(clampedWidth, if (height >= 0) height else 0))
        }
        // Unlike branch 7, the number is truncated to an Int first, so 2.9 becomes 2f.
        13 -> Vector1((value as Number).toInt().toFloat())
        14 -> (value as Vector1).v1.toInt()
        15 -> {
            val packed = (value as PackedOffset).packed
            Vector2(PackedOffset.xOf(packed), PackedOffset.yOf(packed))
        }
        16 -> {
            val vector = value as Vector2
            PackedOffset(PairPacking.packFloats(vector.v1, vector.v2))
        }
        17 -> {
            val bounds = value as Bounds
            // Components keep the order left, top, right, bottom, which branch 18 reads back in
            // the same order.
            Vector4(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
        18 -> {
            val vector = value as Vector4
            Bounds(vector.v1, vector.v2, vector.v3, vector.v4)
        }
        19 -> {
            val packed = (value as PackedSize).packed
            Vector2(PackedSize.widthOf(packed), PackedSize.heightOf(packed))
        }
        else -> {
            val vector = value as Vector2
            PackedSize(SizePacking.pack(vector.v1, vector.v2))
        }
    }

    companion object {
        @JvmField
        val VectorToLong = ConverterFunction(1, 0)

        @JvmField
        val RectToVector = ConverterFunction(1, 1)

        @JvmField
        val VectorToRect = ConverterFunction(1, 2)

        @JvmField
        val ColorToVector = ConverterFunction(1, 3)

        @JvmField
        val VectorToColor = ConverterFunction(1, 4)

        @JvmField
        val DpToVector = ConverterFunction(1, 5)

        @JvmField
        val VectorToDp = ConverterFunction(1, 6)

        @JvmField
        val FloatToVector = ConverterFunction(1, 7)

        @JvmField
        val VectorToFloat = ConverterFunction(1, 8)

        @JvmField
        val OffsetToVector = ConverterFunction(1, 9)

        @JvmField
        val VectorToOffset = ConverterFunction(1, 10)

        @JvmField
        val SizeToVector = ConverterFunction(1, 11)

        @JvmField
        val VectorToSize = ConverterFunction(1, 12)

        @JvmField
        val IntOffsetToVector = ConverterFunction(1, 13)

        @JvmField
        val VectorToIntOffset = ConverterFunction(1, 14)

        @JvmField
        val IntSizeToVector = ConverterFunction(1, 15)

        @JvmField
        val VectorToIntSize = ConverterFunction(1, 16)

        @JvmField
        val IntToVector = ConverterFunction(1, 17)

        @JvmField
        val VectorToInt = ConverterFunction(1, 18)

        @JvmField
        val LongToVector = ConverterFunction(1, 19)

        @JvmField
        val VectorToPackedSize = ConverterFunction(1, 20)
    }
}
