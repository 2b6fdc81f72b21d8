package cache

/** Avatar image URLs of the event's people, by user id, for posts and replies that carry only the creator id. */
class ImageUrlCache {
    val urls = mutableMapOf<String, String>()
}
