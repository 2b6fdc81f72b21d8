/*
 * Carries the two switches for gifting and for the ask-host option.
 */
package com.talrovo.android.models

data class EnableGiftingModule(
        val enableGifting: Boolean,
        val enableAskHost: Boolean) {
}
