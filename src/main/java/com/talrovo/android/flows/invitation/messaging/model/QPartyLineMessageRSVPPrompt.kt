/*
 * Adds no members; equals checks javaClass, so a prompt never equals a plain QPartyLineMessage.
 */
package com.talrovo.android.flows.invitation.messaging.model

open class QPartyLineMessageRSVPPrompt : QPartyLineMessage()
