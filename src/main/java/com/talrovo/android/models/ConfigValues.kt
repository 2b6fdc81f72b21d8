/*
 * Bundles switches for premium invites, countdown templates and Google sign-in, plus a guest
 * message character limit.
 */
package com.talrovo.android.models

data class ConfigValues(
        val sendRemainingPremiumInvites: Boolean,
        val countdownTimerTemplates: Boolean,
        val googleSignInAlwaysAsk: Boolean,
        val messageGuestCharLimit: Long)
