/*
 * Serializable image model: a required imageKey plus optional styles whose transitions are typed
 * by Predicates.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class DataImageModel<Predicates>(
    val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
    val imageKey: String,
) {
    companion object {
        /**
         * Wraps the Predicates serializer in a DataImageModelSerializer.
         */
        fun <T : Any> serializer(typeSerial0: KSerializer<T>): KSerializer<DataImageModel<T>> = DataImageModelSerializer(typeSerial0)
    }
}
