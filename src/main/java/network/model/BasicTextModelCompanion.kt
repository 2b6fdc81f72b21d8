/*
 * Returns a BasicTextModel serializer for a given Predicates serializer by wrapping it in
 * BasicTextModelSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer

fun <T0 : Any> BasicTextModel.Companion.serializer(
    typeSerial0: KSerializer<T0>
): KSerializer<BasicTextModel<T0>> = BasicTextModelSerializer(typeSerial0) as KSerializer<BasicTextModel<T0>>
