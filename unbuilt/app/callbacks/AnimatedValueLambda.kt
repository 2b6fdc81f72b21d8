/*
 * Reads the single argument as a number truncated to a Long time, then passes it with the
 * FrameState in ref3 and the stored settings to AnimationFrames.step; ref3 must already hold a
 * frame.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class AnimatedValueLambda(
    @JvmField val ref3: Ref.ObjectRef<Any?>,
    @JvmField val durationMillis: Float,
    @JvmField val easing: AnimationSpecs,
    @JvmField val initialVelocity: AnimationTarget,
    @JvmField val block: (Any?) -> Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val time = (p1 as Number).toLong()
        val frame = ref3.element!! as FrameState
        AnimationFrames.step(frame, time, durationMillis, easing, initialVelocity, block)
        return Unit
    }
}
