package network.model

import com.raltetia.modelmapper.model.NetworkResponseOption
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for a creative's response options, kept as JSON objects.
 */
object FontSerializer : KSerializer<NetworkResponseOption> by JsonObject.serializer()
