/*
 * Reads and writes cached experience and view-state JSON, keyed by view name plus a digest of the
 * request maps. Each method builds a key with a companion helper, switches to the cache service's
 * I/O dispatcher for the read or write, and decodes or encodes with the shared Json instance. A
 * missing entry or any thrown error yields null on load, and any thrown error yields false on
 * save, so exceptions do not reach callers.
 */
package app.remote

import hashing.createGlobalUserAttributeDigest
import ha.ExperiencesViewState
import state.ViewState
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import network.model.NetworkExperienceResponse2

class ExperienceRepository(
    private val cacheDataService: CacheDataService,
    private val json: Json
) {
    suspend fun loadExperience(
        viewName: String,
        attributes: Map<String, String>,
        config: Map<String, String>
    ): NetworkExperienceResponse2? {
        return runCatching {
            // When config is non-empty it alone feeds the digest and attributes are ignored; only
            // with an empty config, e.g. config {} and attributes {"a" to "b"}, does the key
            // depend on attributes.
            val cacheKey = experienceCacheKey(viewName, config.ifEmpty { attributes })
            withContext(cacheDataService.ioDispatcher) {
                cacheDataService.readCacheEntry(cacheKey)
            }
                ?.let {
                    json.decodeFromString<NetworkExperienceResponse2?>(it)
                }
        }.getOrNull()
    }

    suspend fun loadExperienceViewState(
        viewName: String,
        attributes: Map<String, String>,
        config: Map<String, String>
    ): ExperiencesViewState? {
        return runCatching {
            val cacheKey = viewStateCacheKey(viewName, config.ifEmpty { attributes })
            withContext(cacheDataService.ioDispatcher) {
                cacheDataService.readCacheEntry(cacheKey)
            }
                ?.let {
                    json.decodeFromString<ExperiencesViewState?>(it)
                }
        }.getOrNull()
    }

    suspend fun loadViewState(
        viewName: String,
        attributes: Map<String, String>,
        config: Map<String, String>,
        token: String
    ): ViewState? {
        return runCatching {
            // The token is appended after the digest, so the same view and maps stored under
            // different tokens occupy separate entries.
            val cacheKey = viewStateKey(viewName, config.ifEmpty { attributes }, token)
            withContext(cacheDataService.ioDispatcher) {
                cacheDataService.readCacheEntry(cacheKey)
            }
                ?.let { json.decodeFromString<ViewState?>(it) }
        }.getOrNull()
    }

    suspend fun saveExperience(
        viewName: String,
        attributes: Map<String, String>,
        config: Map<String, String>,
        experienceResponse: NetworkExperienceResponse2
    ): Boolean {
        return runCatching {
            val cacheKey = experienceCacheKey(viewName, config.ifEmpty { attributes })
            // Encoding happens before the dispatcher switch, so only the write itself runs on the
            // I/O dispatcher.
            val encoded = json.encodeToString(NetworkExperienceResponse2.serializer(), experienceResponse)
            withContext(cacheDataService.ioDispatcher) {
                cacheDataService.writeCacheEntry(cacheKey, encoded)
            }
        }.getOrDefault(false)
    }

    companion object {
        fun experienceCacheKey(viewName: String, attributes: Map<String, String>): String =
            "experiences_${viewName}_${createGlobalUserAttributeDigest(attributes)}.json"

        /**
         * The extra viewstate segment keeps these keys distinct from experienceCacheKey for the
         * same view and maps.
         */
        fun viewStateCacheKey(viewName: String, attributes: Map<String, String>): String =
            "experiences_viewstate_${viewName}_${createGlobalUserAttributeDigest(attributes)}.json"

        fun viewStateKey(viewName: String, attributes: Map<String, String>, token: String): String =
            "viewstate_${viewName}_${createGlobalUserAttributeDigest(attributes)}_$token.json"
    }
}
