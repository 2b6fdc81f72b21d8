/*
 * Pairs each guest role with its lowercase string form in type.
 */
package com.talrovo.android.models

enum class GuestType(val type: String) {
    HOST("host"), COHOST("cohost"), GUEST("guest")
}
