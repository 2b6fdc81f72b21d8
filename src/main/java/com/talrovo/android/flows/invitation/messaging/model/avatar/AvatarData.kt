/*
 * Derives what an avatar view needs from an optional user id, name and URL: a fallback color
 * chosen from one leading character, up to two initials from the name, and a URI that resolves
 * relative paths against the API base URL.
 */
package com.talrovo.android.flows.invitation.messaging.model.avatar

import android.net.Uri

class AvatarData(
    userId: String? = null,
    userName: String? = null,
    url: String? = null
) {
    private val _userId = userId
    private val _url = url
    private val _userName = userName
    /**
     * Falls back to the name, then "A", when the id is null; a blank name is skipped.
     */
    private val firstCharOfUserId = (_userId ?: _userName.nonBlankUserName() ?: "A").first().uppercaseChar()
    val color: DefaultAvatarColor
        get() {
            // Index in A-Z then 0-9, modulo ten colors, e.g. 'C' is 2, giving LT_BLUE; a character
            // outside ALPHABET gives -1, so GREEN.
            val div = ALPHABET.indexOf(firstCharOfUserId) % DefaultAvatarColor.values().size
            return DefaultAvatarColor.values().getOrElse(div) { DefaultAvatarColor.GREEN }
        }

    val initials: String?
        get() {
            // First and last word initials, e.g. "ann lee smith" gives "AS"; one word gives one
            // letter.
            return _userName.nonBlankUserName()?.trim()?.uppercase()?.split(" ")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    when (it.size) {
                        1 -> it.first()[0].toString()
                        else -> "${it.first()[0]}${it.last()[0]}"
                    }
                }
        }

    val url: Uri?
        get() {
            if (_url.isNullOrBlank()) return null

            return _url.let {
                val newUrl = if (it.startsWith("content:") || it.startsWith("http")) {
                    it
                } else {
                    apiManager.baseUrl + it
                }
                Uri.parse(newUrl)
            }
        }

    fun shouldApplyUpdate(update: AvatarData): Boolean {
        // Only non-null, equal ids match, so avatars without an id never take updates.
        return _userId != null && update._userId != null && _userId == update._userId
    }

    private fun String?.nonBlankUserName() = if (this.isNullOrBlank()) null else this
}
