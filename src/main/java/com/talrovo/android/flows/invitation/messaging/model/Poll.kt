/*
 * Plain poll data: a question and its ordered answer options.
 */
package com.talrovo.android.flows.invitation.messaging.model

data class Poll(
        val question: String,
        val options: List<String>
)
