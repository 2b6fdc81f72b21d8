package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only settings and display default to null; breakpoints and layout are required.
 */
@Serializable
@SerialName("com.raltetia.network.model.RootSchemaModel")
data class RootSchemaModel<Layout, Display, Settings>(
    val breakpoints: HashMap<*, *>,
    val layout: Layout,
    val settings: Settings? = null,
    val display: Display? = null,
)
