/*
 * Holds a style value of type T for the default state, plus optional overrides for the pressed,
 * hovered, focussed and disabled states.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class BasicStateStylingBlock<out T>(
    @SerialName("default")
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null) {
    companion object {
        /**
         * Wraps BasicStateStylingBlockSerializer for the given element serializer; the cast to the
         * generic type is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<BasicStateStylingBlock<T>> =
            BasicStateStylingBlockSerializer(typeSerial0) as KSerializer<BasicStateStylingBlock<T>>
    }
}
