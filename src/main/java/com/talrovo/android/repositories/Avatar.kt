/*
 * Pairs a user id with that user's avatar URL, which may be null.
 */
package com.talrovo.android.repositories

data class Avatar (val userId: String, val avatarUrl: String?)
