/*
 * Lists the ten fallback avatar palettes, each pairing a default avatar drawable with its matching
 * color resource.
 */
package com.talrovo.android.flows.invitation.messaging.model.avatar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.talrovo.R

enum class DefaultAvatarColor(
    @DrawableRes val drawableId: Int,
    @ColorRes val colorRes: Int,
) {
    /**
     * Declaration order matters: AvatarData picks an entry by ordinal, character index modulo
     * entry count, so reordering or adding entries changes which color each user gets.
     */
    BLUE(
        R.drawable.vector_default_avatar_blue,
        R.color.avatar_blue
    ),
    /**
     * Also the fallback when that computed index is negative.
     */
    GREEN(
        R.drawable.vector_default_avatar_green,
        R.color.avatar_green
    ),
    LT_BLUE(
        R.drawable.vector_default_avatar_light_blue,
        R.color.avatar_light_blue
    ),
    ORANGE(
        R.drawable.vector_default_avatar_orange,
        R.color.avatar_orange
    ),
    PURPLE(
        R.drawable.vector_default_avatar_purple,
        R.color.avatar_purple
    ),
    RED(R.drawable.vector_default_avatar_red, R.color.avatar_red),
    TAN(R.drawable.vector_default_avatar_tan, R.color.avatar_tan),
    GRAY(R.drawable.vector_default_avatar_gray, R.color.avatar_gray),
    VIOLET(
        R.drawable.vector_default_avatar_violet,
        R.color.avatar_violet
    ),
    YELLOW(
        R.drawable.vector_default_avatar_yellow,
        R.color.avatar_yellow
    ),
}
