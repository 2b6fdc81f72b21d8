package com.talrovo.android.flows.freecreate.forms

import androidx.annotation.DrawableRes

/** What a static (tap-only) form row shows: an icon (-1 for none) and a text. */
data class StaticFieldValue(@DrawableRes val icon: Int, val text: String?)
