/*
 * A model for a slide-driven state trigger. Its companion builds the serializer by passing the
 * Predicates serializer to SlideStateTriggerModelSerializer and casting the result to the matching
 * type.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * customStateKey names the custom state that sliding sets, to customStateValue when given.
 */
@Serializable
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<*, *>? = null,
    val thumb: SlideStateTriggerThumb? = null,
    val label: SlideStateTriggerLabel? = null,
    val customStateKey: String,
    val customStateValue: Int? = null,
) {
    companion object {
        /**
         * The suppression covers the unchecked cast to KSerializer<SlideStateTriggerModel<T>>.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<SlideStateTriggerModel<T>> =
            SlideStateTriggerModelSerializer(typeSerial0) as KSerializer<SlideStateTriggerModel<T>>
    }
}
