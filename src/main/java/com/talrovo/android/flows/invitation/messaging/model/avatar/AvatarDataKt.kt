/*
 * Maps users, contacts, guests, RSVPs, posts, replies and messages into AvatarData, and supplies
 * the injected image cache, API manager and alphabet that AvatarData relies on. Posts and replies
 * carry no avatar URL here, so theirs comes from the image URL cache keyed by creator id.
 */
@file:JvmName("AvatarDataKt")

package com.talrovo.android.flows.invitation.messaging.model.avatar

import api.ApiManager
import cache.ImageUrlCache
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.legacy.api.data.Posts.Post
import com.talrovo.android.legacy.api.data.Replies.Reply
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.CurrentUserRsvp
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.user.User
import di.AppInjector
import org.koin.core.component.inject

fun User.toAvatarData() = AvatarData(userId = userId, userName = fullName, url = avatarUrl)

/**
 * No name or URL, so only the creator id drives the color.
 */
fun QPartyLineMessage.toAvatarData() = AvatarData(userName = null, userId = createdBy)

fun EviteContact.toAvatarData() =
    AvatarData(userId = id, userName = name, url = avatar_url)

fun Guest.toAvatarData() = AvatarData(userId = userId, userName = name, url = avatarUrl)

fun Reply.toAvatarData(): AvatarData {
    // A creator absent from the cache yields a null URL, so the avatar falls back to its default
    // color.
    val url = imageUrlCache.urls[creatorId]
    return AvatarData(userId = creatorId, userName = creator.name, url = url)
}

fun CurrentUserRsvp.toAvatarData() = AvatarData(userId = userId, userName = name, url = avatarUrl)

fun Post.toAvatarData(): AvatarData {
    val url = imageUrlCache.urls[creatorId]
    return AvatarData(userId = creatorId, userName = creator.getName(), url = url)
}

fun List<Guest>.toAvatarData() = map { it.toAvatarData() }

/**
 * A missing part becomes empty, e.g. first name only gives "Ann " with a trailing space, which
 * initials trims away.
 */
val User.fullName
    get() = String.format("%s %s", firstName ?: "", lastName ?: "")


private val imageUrlCache: ImageUrlCache by AppInjector.inject()
internal val apiManager: ApiManager by AppInjector.inject()
internal val ALPHABET = ('A'..'Z') + ('0'..'9') // A-Z and 0-9
