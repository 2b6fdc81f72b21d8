// Stand-in (renderer): the layouts renderer (its Compose entry and node-to-component mapping) is
// not in the tree. This plain stand-in draws an experience's layout as text: the text nodes in
// order, with the close button, links and response buttons clickable, and the offers of a
// distribution one at a time; it reports ready and interactive when shown, an impression, the
// engagements, close and completion. Styles, images and predicates are not drawn.
package renderer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.raltetia.state.RoktViewState
import app.signal.OpenLinkAction
import app.signal.OpenUrl
import app.signal.PlacementClosed
import app.signal.PlacementCompleted
import app.signal.PlacementEvent
import app.signal.PlacementInteractive
import app.signal.PlacementReady
import app.signal.PlatformEvent
import app.signal.PositiveEngagement
import app.signal.SignalType
import kotlinx.serialization.json.Json
import network.model.BasicText
import network.model.BottomSheet
import network.model.CarouselDistribution
import network.model.CloseButton
import network.model.CreativeResponse
import network.model.DisplayPreset
import network.model.ElementNode
import network.model.GroupedDistribution
import network.model.JsonConfiguration
import network.model.LayoutSettings
import network.model.NetworkPluginV2
import network.model.OneByOneDistribution
import network.model.PartnerExperienceResponse
import network.model.RichText
import network.model.RootSchemaModel
import network.model.Row as RowNode
import network.model.ScrollableRow
import network.model.StaticLink
import theme.StyleResolver

/**
 * The platform events a layout raised together.
 */
class PlatformEvents(val data: List<PlatformEvent>)

private val json = Json(builderAction = JsonConfiguration)

private val outerSchemaSerializer =
    RootSchemaModel.serializer(ElementNode.serializer(), DisplayPreset.serializer(), LayoutSettings.serializer())

@Composable
fun RenderExperience(
    experienceResponse: String,
    location: String,
    styleResolver: StyleResolver,
    onEvent: (PlacementEvent) -> Unit,
    onPlatformEvent: (PlatformEvents) -> Unit,
) {
    val experience = remember(experienceResponse) {
        json.decodeFromString(PartnerExperienceResponse.serializer(), experienceResponse)
    }
    Column {
        experience.plugins.orEmpty().forEach { RenderPlugin(it.plugin, styleResolver, onEvent, onPlatformEvent) }
    }
}

@Composable
private fun RenderPlugin(
    plugin: NetworkPluginV2,
    styleResolver: StyleResolver,
    onEvent: (PlacementEvent) -> Unit,
    onPlatformEvent: (PlatformEvents) -> Unit,
) {
    val layout = remember(plugin) { json.decodeFromString(outerSchemaSerializer, plugin.config.outerLayoutSchema).layout }
    val offers = remember(plugin) {
        plugin.config.slots.mapNotNull { slot ->
            slot.layoutVariant?.let { json.decodeFromString(ElementNode.serializer(), it.layoutVariantSchema) }
        }
    }
    var offerIndex by remember(plugin) { mutableIntStateOf(styleResolver.columnStyle.viewState?.offerIndex ?: 0) }
    LaunchedEffect(plugin) {
        onEvent(PlacementReady(plugin.id))
        onPlatformEvent(PlatformEvents(listOf(PlatformEvent(SignalType.SignalImpression, "impression", plugin.id))))
        onEvent(PlacementInteractive(plugin.id))
    }
    val renderer = NodeRenderer(plugin.id, offers, offerIndex, onEvent) { positive ->
        if (positive) onEvent(PositiveEngagement(plugin.id))
        if (offerIndex + 1 < offers.size) {
            offerIndex += 1
            styleResolver.columnStyle.onViewStateChange(RoktViewState(plugin.id, emptyMap(), emptyMap(), offerIndex, false))
        } else {
            onEvent(PlacementCompleted(plugin.id))
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = if (layout is BottomSheet) Alignment.BottomCenter else Alignment.TopStart) {
        renderer.Render(layout)
    }
}

private class NodeRenderer(
    val pluginId: String,
    val offers: List<ElementNode>,
    val offerIndex: Int,
    val onEvent: (PlacementEvent) -> Unit,
    val onResponse: (positive: Boolean) -> Unit,
) {
    @Composable
    fun Render(node: ElementNode) {
        when (node) {
            is BasicText -> Text(node.node.value)
            is RichText -> Text(node.node.value)
            is CloseButton -> Box(Modifier.clickable { onEvent(PlacementClosed(pluginId)) }) {
                if (node.node.children.isEmpty()) Text("Close") else Children(node)
            }
            is StaticLink -> Box(
                Modifier.clickable {
                    onEvent(OpenUrl(OpenLinkAction(pluginId, node.node.src, {}, { _, _ -> })))
                },
            ) { Children(node) }
            is CreativeResponse -> Box(
                Modifier.clickable { onResponse(node.node.responseKey.contains("positive", ignoreCase = true)) },
            ) { Children(node) }
            is OneByOneDistribution -> offers.getOrNull(offerIndex)?.let { Render(it) }
            is CarouselDistribution, is GroupedDistribution -> offers.getOrNull(offerIndex)?.let { Render(it) }
            is RowNode, is ScrollableRow -> Row { Children(node) }
            else -> Column { Children(node) }
        }
    }

    @Composable
    private fun Children(node: ElementNode) {
        children(node).forEach { Render(it) }
    }

    /**
     * The child nodes of [node], read from its model's children or child.
     */
    private fun children(node: ElementNode): List<ElementNode> {
        val model = node.javaClass.methods.firstOrNull { it.name == "getNode" }?.invoke(node) ?: return emptyList()
        val methods = model.javaClass.methods
        methods.firstOrNull { it.name == "getChildren" }?.let { return (it.invoke(model) as List<*>).filterIsInstance<ElementNode>() }
        return listOfNotNull(methods.firstOrNull { it.name == "getChild" }?.invoke(model) as? ElementNode)
    }
}
