/*
 * Kinds of change to a post, covering removal, likes and photos.
 */
package com.talrovo.android.repositories

enum class PostUpdateType {
    POST_DELETE,
    LIKE,
    UNLIKE,
    PHOTO_UPLOAD,
    PHOTO_DELETE
}
