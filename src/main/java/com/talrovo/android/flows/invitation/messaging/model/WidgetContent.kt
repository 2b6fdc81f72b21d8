/*
 * Holds one poll's question, options, vote tallies, per-user and per-option votes and viewing user
 * id; all start empty.
 */
package com.talrovo.android.flows.invitation.messaging.model

class WidgetContent {
    var question = ""
    var voteCount: Map<String, Int> = mutableMapOf()
    var options = mapOf<String, String>()
    var votesByUser: Map<String, String> = mutableMapOf()
    var votesByOption: Map<String, Map<String, Boolean>> = mutableMapOf()
    var currentUserId = ""
}
