/*
 * Enumerates upload destinations, each paired with a fixed lowercase path string.
 */
package com.talrovo.android.repositories

enum class UploadPath(val path: String) {
    EVENT_CUSTOM_IMAGE("event_custom_image"),
    EVENT_PHOTO_INSERT("event_photo_insert"),
    FEED_PHOTOS("feed_photos"),
    USER_PROFILE_PHOTO("user_profile_photo");
}
