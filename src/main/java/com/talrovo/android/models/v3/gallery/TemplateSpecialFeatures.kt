/*
 * Optional template extras; countdown is nullable, so a template may have none.
 */
package com.talrovo.android.models.v3.gallery

data class TemplateSpecialFeatures(
    val countdown: TemplateCountdown?
)
