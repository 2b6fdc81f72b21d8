package photos

import com.talrovo.android.legacy.api.data.Posts

/**
 * The event photos that the photo lists have loaded, kept per event across screens. A change of
 * user clears them.
 */
object PhotosCache {
    val cache: MutableMap<String, List<Posts.Post>> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    fun clearCache() = cache.clear()
}
