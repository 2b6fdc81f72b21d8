/*
 * Wire values that PollRepository sends as the poll action parameter.
 */
package com.talrovo.android.repositories

enum class PollAction(val value: String) {
    VOTE("cast_vote"),
    DELETE_VOTE("remove_vote"),
    ADD_OTHER("add_other")
}
