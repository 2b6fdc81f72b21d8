/*
 * Holds the set of event hashes already sent, as a serializable value whose element serializers
 * are kept once in the companion so its serializer can reuse them.
 */
package ha

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class ExperiencesViewState(val sentEventHashes: Set<String>) {
  companion object {
    // Element serializers, indexed like the class's properties
    @JvmField
    val serializers: Array<KSerializer<*>> =
      arrayOf(SetSerializer(String.serializer()))
  }
}
