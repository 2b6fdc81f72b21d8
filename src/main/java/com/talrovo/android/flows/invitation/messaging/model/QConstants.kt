/*
 * Shared string keys for messaging: widget types, message and group categories, and a
 * case-insensitive pattern of virtual broadcast audiences.
 */
package com.talrovo.android.flows.invitation.messaging.model

object QConstants {

    const val POLL = "poll"
    const val VOTE = "vote"
    const val MESSAGE_TYPE_TIMESTAMP = "timestamp"
    const val MESSAGE_TYPE_RSVP = "rsvp"
    const val MESSAGE_TYPE_SYSTEM = "system"
    const val READ_ONLY = "read_only"
    const val RSVP_NO_REPLAY_Q_ = "not"
    const val MESSAGE_TYPE_ONE_TO_ONE = "1-1"
    const val MESSAGE_TYPE_H2G = "h2g"
    const val MESSAGE_TYPE_CH2G = "ch2g"
    const val GROUP_CATEGORY = "group"
    const val Q_MESSAGE_TYPE = "broadcast_messaging_extra"
    const val MESSAGE_TYPE_BROADCAST = "broadcast"
    const val MESSAGE_TYPE_RSVP_PROMPT = "rsvp_prompt"
    const val MESSAGE_TYPE_BROADCAST_HEADER = "broadcast_header"
    const val MESSAGE_TYPE_GROUP_HEADER = "group_header"
    const val MESSAGE_TYPE_GROUP_CHAT = "group-chat"
    /**
     * Lowercase form of the ALL audience; it equals QBroadcast.ALL.type only when case is ignored.
     */
    const val KEY_ALL_VIRTUAL_BROADCAST = "all"
    const val MESSAGE_TYPE_PRIVATE_CHAT = "private_chat"
    const val MESSAGE_TYPE_MESSAGE_FROM_HOST = "message_from_host"
    /**
     * The alternation is unanchored, so find or containsMatchIn also hit substrings such as "now"
     * or "yesterday"; use matches for whole-word checks.
     */
    val VIRTUAL_BROADCAST_OPTIONS: Regex = Regex("all|yes|maybe|no|undecided", RegexOption.IGNORE_CASE)

}
