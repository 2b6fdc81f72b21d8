package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the wire name if the class moves.
 */
@Serializable
@SerialName("com.raltetia.network.model.DataIconModel")
internal data class DataIconModel<Predicates>(
  val styles: ModelStyles? = null,
  val iconKey: String,
)
