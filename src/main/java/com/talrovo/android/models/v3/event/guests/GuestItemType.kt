/*
 * The kinds of row a Guest can stand for through its listItemType.
 */
package com.talrovo.android.models.v3.event.guests

enum class GuestItemType {
    UPSELL, GUEST, UPSELL_DISMISS,
}
