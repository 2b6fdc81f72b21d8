/*
 * Builds a BottomSheetModelSerializer from serializers for both type arguments and returns it as a
 * star-typed KSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer

object BottomSheetModelCompanion {
    fun <T0, T1> serializer(
        typeSerial0: KSerializer<T0>,
        typeSerial1: KSerializer<T1>,
    ): KSerializer<*> {
        return BottomSheetModelSerializer(
            typeSerial0,
            typeSerial1,
        )
    }
}
