package com.raltetia.roktsdk

import ha.PartnerCacheConfig

/**
 * Per-execute settings: the colour mode layouts are shown in and how long their experience is
 * cached.
 */
data class RoktConfig(val colorMode: ColorMode? = null, val cacheConfig: CacheConfig? = null) {

    enum class ColorMode { LIGHT, DARK, SYSTEM }

    data class CacheConfig(val cacheDurationInSeconds: Long, val cacheAttributes: Map<String, String> = emptyMap()) {
        internal fun toPartnerCacheConfig() = PartnerCacheConfig(cacheDurationInSeconds, cacheAttributes)
    }
}
