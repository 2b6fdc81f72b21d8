/*
 * Turns each emission of the upload authorizers into one path string, chosen first by authorizer
 * name and then by path name.
 */
@file:JvmName("EventRepositoryKt")

package com.talrovo.android.repositories

import com.talrovo.android.legacy.api.EviteService
import io.reactivex.Observable

fun EviteService.locateImageUploadPath(authorizerName: String, pathName: String) : Observable<String> {
    return this.storageUploadAuthorizers
        .map {
            // When names repeat, the first match wins; a missing name throws inside map, so the
            // Observable ends with that error instead of emitting.
            val authorizer = it.message.list.firstOrNull { it.name == authorizerName } ?: throw IllegalArgumentException("authorizer not found: $authorizerName")
            val path = authorizer.paths.firstOrNull() { it.name == pathName } ?: throw IllegalArgumentException("authorizer path not found: $pathName")
            return@map path.path
        }
}
