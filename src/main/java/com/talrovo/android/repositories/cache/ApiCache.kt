/*
 * Defines a string-keyed cache whose entries hold a creation time and a BehaviorSubject, so a
 * value published once can be replayed to later subscribers of the same key.
 */
package com.talrovo.android.repositories.cache

import io.reactivex.subjects.BehaviorSubject
import java.util.Date

interface ApiCache<ResponseType> {

    data class Entry<ResponseType>(
        val timestamp: Date = Date(),
        val subject: BehaviorSubject<ResponseType> = BehaviorSubject.create<ResponseType>()
    )

    data class CacheResult<ResponseType>(val isNewEntry: Boolean = false, val entry: Entry<ResponseType>)

    fun clear()

    fun getOrPut(key: String): CacheResult<ResponseType>

    fun remove(key: String): Entry<ResponseType>?

    fun get(key: String): Entry<ResponseType>?
}
