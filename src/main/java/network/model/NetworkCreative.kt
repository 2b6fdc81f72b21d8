/*
 * Serializable creative carrying two identifiers, a token, a list of response options and a
 * string-to-string map named copy; its companion keeps a serializer for each property.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import com.raltetia.modelmapper.model.NetworkResponseOption

@Serializable
data class NetworkCreative(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: List<NetworkResponseOption>,
    val copy: Map<String, String>
) {
    companion object {
        /**
         * Entries line up with constructor order; null fills the three plain string slots, and
         * only the list and map slots hold serializers.
         */
        internal val serializers =
            arrayOf(null, null, null, ListSerializer(FontSerializer), MapSerializer(String.serializer(), String.serializer()))
    }
}
