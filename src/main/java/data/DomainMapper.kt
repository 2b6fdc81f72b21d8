/*
 * Turns the network answer for an experience into PartnerExperienceResponse. Session, token and
 * placements pass through unchanged. The page context joins the placement context's guid and token
 * with the optional page id, and each plugin container is rebuilt. The nested layout schemas are
 * written back to JSON text with one Json instance, so later code receives strings rather than
 * trees.
 */
package data

import com.raltetia.modelmapper.model.NetworkPluginContainer
import com.raltetia.modelmapper.model.NetworkSlotLayout
import kotlinx.serialization.json.Json
import network.model.DisplayPreset
import network.model.ElementNode
import network.model.LayoutSettings
import network.model.NetworkExperienceResponse
import network.model.NetworkLayoutVariantV2
import network.model.NetworkPageContext
import network.model.NetworkPluginConfigV2
import network.model.NetworkPluginContainerV2
import network.model.NetworkPluginV2
import network.model.NetworkSlotLayoutV2
import network.model.PartnerExperienceResponse
import network.model.RootSchemaModel

/**
 * Maps the backend's experiences answer to the experience the SDK shows: the layout schemas go
 * back to JSON text, and each plugin's display preset is read from its outer schema.
 */
class DomainMapper {

    /**
     * ignoreUnknownKeys only matters when decoding, and this class only encodes. Properties left
     * at their default values are not written into the text.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val outerSchemaSerializer =
        RootSchemaModel.serializer(ElementNode.serializer(), DisplayPreset.serializer(), LayoutSettings.serializer())

    /**
     * plugins stays null when the response has none, and pageId is null when the page is. The
     * experience type header is passed through unchanged.
     */
    fun map(response: NetworkExperienceResponse, experienceTypeHeader: String?): PartnerExperienceResponse =
        PartnerExperienceResponse(
            sessionId = response.sessionId,
            token = response.token,
            pageContext = NetworkPageContext(
                pageInstanceGuid = response.placementContext.pageInstanceGuid,
                pageId = response.page?.pageId,
                token = response.placementContext.token,
            ),
            placements = response.placements,
            plugins = response.plugins?.map { it.toDomain() },
            experienceTypeHeader = experienceTypeHeader,
        )

    /**
     * The outer schema is used twice: encoded to text, and read for its display preset.
     */
    private fun NetworkPluginContainer.toDomain() = NetworkPluginContainerV2(
        NetworkPluginV2(
            id = plugin.id,
            name = plugin.name,
            config = NetworkPluginConfigV2(
                instanceGuid = plugin.config.instanceGuid,
                token = plugin.config.token,
                outerLayoutSchema = json.encodeToString(outerSchemaSerializer, plugin.config.outerLayoutSchema),
                slots = plugin.config.slots.map { it.toDomain() },
                displayPreset = plugin.config.outerLayoutSchema.display,
            ),
            targetElementSelector = plugin.targetElementSelector,
        ),
    )

    private fun NetworkSlotLayout.toDomain() = NetworkSlotLayoutV2(
        instanceGuid = instanceGuid,
        token = token,
        offer = offer,
        layoutVariant = layoutVariant?.let {
            // A slot without a layout variant keeps null rather than an empty schema. A slot that
            // has one gets its schema encoded with the element serializer.
            NetworkLayoutVariantV2(it.layoutVariantId, it.moduleName, json.encodeToString(ElementNode.serializer(), it.layoutVariantSchema))
        },
    )
}
