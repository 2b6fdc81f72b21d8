package data

import ha.ColorMode
import ha.ExperiencesViewState
import ha.PartnerCacheConfig
import kotlinx.coroutines.flow.Flow
import network.model.PartnerExperienceResponse
import plugin.PluginViewState

/**
 * The layouts experiences of view names, fetched from the offers backend and kept per view name
 * and attributes.
 */
interface LayoutRepository {
    /**
     * The experience that [retrieve] last read back for a shown placement.
     */
    val experienceModel: PartnerExperienceResponse?

    /**
     * Posts the attributes for [viewName] and emits the experience; a cached one when
     * [viewConfig] allows it.
     */
    fun select(
        attributes: Map<String, String>?,
        viewConfig: PartnerCacheConfig?,
        viewName: String,
        colorMode: ColorMode,
    ): Flow<PartnerExperienceResponse>

    suspend fun retrieve(viewName: String, attributes: Map<String, String>, cacheConfig: PartnerCacheConfig?)

    fun getLayoutExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        colorMode: ColorMode,
    ): Flow<PartnerExperienceResponse>

    suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        pluginId: String,
    ): PluginViewState?

    suspend fun savePluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        pluginViewState: PluginViewState,
    )

    suspend fun getSentEvents(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
    ): ExperiencesViewState?
}
