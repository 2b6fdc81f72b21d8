/*
 * Declares DataIconModel with optional styles, defaulting to null, and a required iconKey string.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DataIconModel<
        ComponentStyleType : LayoutStyle,
        >(
    val styles: StyleContainer<DataIconElements, StyleTransition<DataIconTransitions, ComponentStyleType>>? = null,
    val iconKey: String,
)
