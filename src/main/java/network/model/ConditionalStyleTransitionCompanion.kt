/*
 * Builds a ConditionalStyleTransitionSerializer from the styles and predicates serializers, in
 * that order, and returns it star-typed.
 */
package network.model

import kotlinx.serialization.KSerializer

object ConditionalStyleTransitionCompanion {
    fun <Styles, Predicates> serializer(
        typeSerial0: KSerializer<Styles>,
        typeSerial1: KSerializer<Predicates>,
    ): KSerializer<*> {
        return ConditionalStyleTransitionSerializer(
            typeSerial0,
            typeSerial1,
        )
    }
}
