/*
 * Serves layout experiences either from an in-memory ExperienceCache or from the backend, and
 * keeps plugin view states and sent-event hashes alongside each cached experience. select reads
 * the cache only when a view config is given and the cache flag is on; otherwise it posts a
 * LayoutRequest, maps the body through DomainMapper, remembers the returned session id for the
 * next request and stores the experience. The plugin-state and sent-event methods only work on an
 * entry that select has already stored under the same key. On a missing entry they return null, or
 * do nothing when saving.
 */
package data

import app.network.HttpStatusException
import app.raltetia.widget.digestMap
import ha.ColorMode
import ha.ExperiencesViewState
import ha.PartnerCacheConfig
import ha.SdkFeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.api.LayoutRequest
import network.api.NetworkService
import network.model.PartnerExperienceResponse
import plugin.PluginViewState

class LayoutRepositoryImpl(
    private val networkService: NetworkService,
    private val domainMapper: DomainMapper,
    private val roktSdkConfig: SdkFeatureFlags,
    private val ioDispatcher: CoroutineDispatcher,
) : LayoutRepository {

    /**
     * One cache per repository instance, held in memory only, so it is empty again whenever the
     * instance is recreated.
     */
    val cache = ExperienceCache()

    /**
     * Cached experiences are served only while the "mobile-sdk-use-sdk-cache" flag is on.
     */
    val cacheAvailable: Boolean
        get() = roktSdkConfig.isFeatureEnabled("mobile-sdk-use-sdk-cache")

    /**
     * Written only by retrieve; it stays null until retrieve runs and becomes null again when
     * retrieve finds no entry.
     */
    override var experienceModel: PartnerExperienceResponse? = null
        private set

    // The session the backend last answered in, sent with the next request
    private var sessionId: String? = null

    override fun select(
        attributes: Map<String, String>?,
        viewConfig: PartnerCacheConfig?,
        viewName: String,
        colorMode: ColorMode,
    ): Flow<PartnerExperienceResponse> = flow {
        // A null attribute map becomes an empty map, so the cache key and the request body never
        // see null.
        val cacheAttributes = toCacheAttributes(attributes)
        // A null viewConfig or a disabled flag skips the cache entirely, and the flow always goes
        // to the network.
        val cached = viewConfig?.takeIf { cacheAvailable }
            ?.let { cache.getExperience(viewName, cacheAttributes, it.cacheAttributes, it.cacheDurationInSeconds) }
        if (cached != null) {
            // A cache hit emits a copy marked fromCache and does not touch sessionId or the stored
            // entry.
            emit(cached.copy(fromCache = true))
        } else {
            // The color mode goes into the request but not into the cache key. For example,
            // attributes {a=1} with mode DARK post {a=1, colormode=dark} but are cached under
            // {a=1}. An incoming "colormode" attribute is overwritten by the map `+`.
            val response = networkService.postExperiences(
                sessionId,
                LayoutRequest(viewName, cacheAttributes + (COLOR_MODE_ATTRIBUTE to colorMode.name.lowercase())),
            )
            // The body is read before the status check so that a successful response with an empty
            // body also ends in the exception below.
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // The exception reaches the flow's collector; nothing is cached and sessionId
                // keeps its previous value.
                throw HttpStatusException(response.code(), response.message(), response)
            }
            // The header lookup gives null when the response lacks the header, and the mapper
            // receives that null.
            val experience = domainMapper.map(body, response.headers()[EXPERIENCE_TYPE_HEADER])
            sessionId = experience.sessionId
            // This store runs whether or not the cache flag is on. Each store creates a new Entry,
            // so plugin view states and sent-event hashes of an earlier entry under the same key
            // are dropped.
            cache.putExperience(viewName, cacheAttributes, viewConfig?.cacheAttributes.orEmpty(), experience)
            emit(experience)
        }
    }.flowOn(ioDispatcher)

    /**
     * Passes no maximum age, so an entry of any age is returned, and the attributes are used as
     * given rather than through toCacheAttributes.
     */
    override suspend fun retrieve(viewName: String, attributes: Map<String, String>, cacheConfig: PartnerCacheConfig?) {
        experienceModel = cache.getExperience(viewName, attributes, cacheConfig?.cacheAttributes.orEmpty(), null)
    }

    override fun getLayoutExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        colorMode: ColorMode,
    ): Flow<PartnerExperienceResponse> = select(attributes, cacheConfig, viewName, colorMode)

    /**
     * Returns null when there is no entry for the key or when the plugin id has no saved state.
     */
    override suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        pluginId: String,
    ): PluginViewState? = cache.entry(viewName, attributes, cacheConfig?.cacheAttributes.orEmpty())?.viewStates?.get(pluginId)

    /**
     * Does nothing when no experience is cached for the key, because the safe call stops before
     * the map write.
     */
    override suspend fun savePluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
        pluginViewState: PluginViewState,
    ) {
        // Keyed by the state's own pluginId, so a later save for the same plugin replaces the
        // earlier one.
        cache.entry(viewName, attributes, cacheConfig?.cacheAttributes.orEmpty())
            ?.viewStates?.set(pluginViewState.pluginId, pluginViewState)
    }

    /**
     * Null when no entry exists; otherwise wraps the entry's set of sent-event hashes.
     */
    override suspend fun getSentEvents(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: PartnerCacheConfig?,
    ): ExperiencesViewState? = cache.get(viewName, attributes, cacheConfig?.cacheAttributes.orEmpty())

    /**
     * Experiences by view name and attributes (the cache attributes when the partner gave some),
     * with the view states of their plugins and the hashes of the events sent for them.
     */
    class ExperienceCache {
        // savedAt is in epoch milliseconds and is compared with the current time in getExperience.
        class Entry(val experience: PartnerExperienceResponse, val savedAt: Long) {
            val viewStates = mutableMapOf<String, PluginViewState>()
            val sentEventHashes = mutableSetOf<String>()
        }

        private val entries = mutableMapOf<String, Entry>()

        // Non-empty cache attributes replace the attributes in the key. With view "home",
        // attributes {email=x} and cache attributes {country=US}, the key is "home:" plus the
        // digest of {country=US}. With empty cache attributes, the digest of {email=x} is used
        // instead.
        private fun key(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>) =
            viewName + ":" + cacheAttributes.ifEmpty { attributes }.digestMap()

        // The lock is the cache instance, so lookups through entry and writes through
        // putExperience never interleave.
        @Synchronized
        fun entry(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): Entry? =
            entries[key(viewName, attributes, cacheAttributes)]

        @Synchronized
        fun putExperience(
            viewName: String,
            attributes: Map<String, String>,
            cacheAttributes: Map<String, String>,
            experience: PartnerExperienceResponse,
        ) {
            entries[key(viewName, attributes, cacheAttributes)] = Entry(experience, System.currentTimeMillis())
        }

        /**
         * The experience, if it is younger than [maxAgeSeconds] (any age when null).
         */
        fun getExperience(
            viewName: String,
            attributes: Map<String, String>,
            cacheAttributes: Map<String, String>,
            maxAgeSeconds: Long?,
        ): PartnerExperienceResponse? = entry(viewName, attributes, cacheAttributes)
            ?.takeIf { maxAgeSeconds == null || System.currentTimeMillis() - it.savedAt < maxAgeSeconds * 1000 }
            ?.experience

        // Builds a new ExperiencesViewState around the entry's sentEventHashes on each call.
        fun get(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): ExperiencesViewState? =
            entry(viewName, attributes, cacheAttributes)?.let { ExperiencesViewState(it.sentEventHashes) }
    }

    companion object {
        /**
         * Public, because DomainMapper receives this header's value.
         */
        const val EXPERIENCE_TYPE_HEADER = "rokt-experience-type"
        private const val COLOR_MODE_ATTRIBUTE = "colormode"

        /**
         * Only turns null into an empty map; the attributes themselves pass through unchanged.
         */
        fun toCacheAttributes(attributes: Map<String, String>?): Map<String, String> = attributes.orEmpty()
    }
}
