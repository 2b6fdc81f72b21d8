/*
 * Declares the generic ProgressIndicatorModel data type, whose only field without a default is
 * indicator. It also provides a serializer factory that takes the serializer for the Predicates
 * type argument.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorModel")
data class ProgressIndicatorModel<Predicates>internal constructor(
    val styles: LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, Predicates>>? = null,
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null
) {
    companion object {
        /**
         * The cast only retypes the created serializer to the caller's T and is not checked at
         * runtime.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<ProgressIndicatorModel<T>> =
            ProgressIndicatorModelSerializer(typeSerial0) as KSerializer<ProgressIndicatorModel<T>>
    }
}
