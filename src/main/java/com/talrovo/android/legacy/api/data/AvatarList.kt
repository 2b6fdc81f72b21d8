/*
 * Holds avatar entries, starting as an empty list rather than null.
 */
package com.talrovo.android.legacy.api.data

internal class AvatarList {
    var avatars: List<AvatarAssoc> = emptyList()
}
