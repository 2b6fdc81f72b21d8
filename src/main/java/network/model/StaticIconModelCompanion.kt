package network.model

import kotlinx.serialization.KSerializer

/**
 * StaticIconModel is generic, so the caller must supply the serializer for its type argument.
 */
fun <T0 : Any> StaticIconModel.Companion.serializer(
    typeSerial0: KSerializer<T0>
): KSerializer<StaticIconModel<T0>> = StaticIconModelSerializer(typeSerial0)
