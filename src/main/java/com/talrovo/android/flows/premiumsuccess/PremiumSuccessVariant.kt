package com.talrovo.android.flows.premiumsuccess

/** What the premium success page celebrates: a premium or pro send, or a pro event saved to send later. */
enum class PremiumSuccessVariant {
    PREMIUM_SENT,
    STANDALONE_PREMIUM_SENT,
    PRO_SENT,
    PRO_SAVED,
}
