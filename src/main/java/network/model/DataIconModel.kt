/*
 * Serializable icon node that names its icon by a required iconKey and has optional styles typed
 * by the Predicates parameter.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
@SerialName("com.raltetia.network.model.DataIconModel")
data class DataIconModel<Predicates>(
  val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
  val iconKey: String,
) {
    companion object {
        /**
         * Builds the serializer by handing the predicates serializer to DataIconModelSerializer.
         */
        fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<DataIconModel<T0>> = DataIconModelSerializer(typeSerial0)
    }
}
