/*
 * Element node whose only field is a ProgressControlModel over element nodes and animation
 * serializers.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControl(val node: ProgressControlModel<ElementNode, AnimationSerializer>) : ElementNode()
