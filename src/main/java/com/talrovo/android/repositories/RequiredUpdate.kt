/*
 * Three update levels: none, forced, or only recommended.
 */
package com.talrovo.android.repositories

enum class RequiredUpdate {
    NONE,
    FORCE_UPDATE,
    RECOMMEND_UPDATE
}
