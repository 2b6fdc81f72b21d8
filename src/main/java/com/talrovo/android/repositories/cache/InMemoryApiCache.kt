/*
 * Keeps cache entries in a plain mutable map and guards every operation with the instance lock, so
 * the check-and-insert in getOrPut happens as one step and additions, removals and clears are
 * logged.
 */
package com.talrovo.android.repositories.cache

import logging.AppLogger

class InMemoryApiCache<ResponseType> : ApiCache<ResponseType> {

    private val cache = mutableMapOf<String, ApiCache.Entry<ResponseType>>()

    @Synchronized
    override fun clear() {
        cache.clear()
        AppLogger.log("CLEARED")
    }

    @Synchronized
    override fun getOrPut(key: String): ApiCache.CacheResult<ResponseType> {
        // Set only inside the getOrPut lambda, which runs only when the key is absent, so it tells
        // the caller this call created the entry.
        var isNew = false
        val entry = cache.getOrPut(key) {
            isNew = true
            AppLogger.log("PUT $key")
            ApiCache.Entry<ResponseType>()
        }

        return ApiCache.CacheResult(
            isNew,
            entry
        )
    }

    @Synchronized
    override fun remove(key: String): ApiCache.Entry<ResponseType>? {
        return cache.remove(key)?.also {
            AppLogger.log("REMOVED $key")
        }
    }

    @Synchronized
    override fun get(key: String): ApiCache.Entry<ResponseType>? {
        return cache[key]
    }
}
