/*
 * Tests PostsRepository for an event hosted by Ann. withGuestOfEvent gives each test a fresh
 * BackendStandIn and an ApiManager pointed at it, which is also registered in Koin. Ann signs up,
 * creates "Picnic", and a repository is made for that event. One test uploads photos through
 * WorkManager in test mode and then reads the resulting feed. The other likes, replies to and
 * deletes a post, checking each change by reading it back. The server's feed keeps photos as
 * objects inside their parent post, which the assertions rely on.
 */
package com.talrovo.android.repositories

import android.graphics.Bitmap
import android.os.Looper
import com.talrovo.android.home.awaitSignIn
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiManager
import backend.BackendStandIn
import com.google.gson.Gson
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import media.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PostsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * use() stops the server when the block ends, even when an assertion inside it fails.
     */
    private fun withGuestOfEvent(block: (ApiManager, PostsRepository) -> Unit) = BackendStandIn().use { backend ->
        app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        val prefs = SharedPrefsHelper(app, Gson())
        val apiManager = ApiManager(app, prefs)
        // override = true lets this module replace an ApiManager definition that is already
        // loaded.
        loadKoinModules(module(override = true) { single { apiManager } })
        UserRepository(apiManager, prefs).awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        val eventId = apiManager.eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
        block(apiManager, PostsRepository(eventId, apiManager))
    }

    /**
     * Writes a 4 by 4 bitmap as a PNG file in the cache dir, so each Photo has a real file to
     * upload. The comment may be null.
     */
    private fun photo(name: String, comment: String?) = Photo(File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }, comment)

    /**
     * The test WorkManager below uses a synchronous executor, so workers run on the calling thread
     * once their constraints are marked met.
     */
    @Test
    fun theWorkerUploadsTwoPhotosIntoOnePostThatTheFeedShows() = withGuestOfEvent { _, posts ->
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Subscribed before the upload, so the PHOTO_UPLOAD update is recorded.
        val updates = posts.getUpdateObservable().test()
        val work = posts.createPostAndUploadPhotos(app, "Great day", listOf(photo("a.png", "Us & them"), photo("b.png", null)))
        val states = mutableListOf<WorkInfo>()
        // The LiveData delivers on the main looper, which waitFor idles.
        work.observeForever { states += it }
        waitFor { states.isNotEmpty() }
        // Work in the test WorkManager stays enqueued until the test driver marks its constraints
        // met, here for the id of the first reported WorkInfo.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(states.first().id)
        waitFor { states.last().state == WorkInfo.State.SUCCEEDED }
        // The worker's output data carries the id of the post it created.
        val postId = states.last().outputData.getString(OUTPUT_KEY_POST_ID)!!
        assertEquals(PostUpdateType.PHOTO_UPLOAD to postId, updates.values().last())

        val feedPost = posts.getAllPosts().blockingGet().single()
        // Both uploads carried the post in their finish args, so the server added each photo to
        // the post's content objects and set the count to 2.
        assertEquals(listOf("multi_photo", "Great day", "2"), listOf(feedPost.postType, feedPost.comment, feedPost.content.count.toString()))
        val photos = posts.getPhotos(refresh = true).blockingGet()
        assertEquals(setOf("Us & them", null), photos.map { it.comment }.toSet())
        // The photo URLs point at the server's own storage route, under the feed path of the
        // upload grant.
        assertTrue(photos.all { it.parentId == postId && it.content.url!!.contains("/storage/feed/") })
    }

    /**
     * Idles the main looper every 10 ms until the condition holds. After 10 seconds it returns
     * without error and leaves the failure to the assertions that follow.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test
    fun likesRepliesAndDeletesChangeThePost() = withGuestOfEvent { _, posts ->
        val post = posts.sendPost("Hello", POST_TYPE_SINGLE_PHOTO).blockingGet().message
        posts.likePost(post.id).blockingAwait()
        // The server counts likes as entries in liked_by and marks "liked" for the asking user,
        // here Ann.
        assertEquals(true to 1, posts.getPost(post.id).blockingGet().let { it.liked to it.likes })
        posts.unlikePost(post.id).blockingAwait()
        assertEquals(false to 0, posts.getPost(post.id).blockingGet().let { it.liked to it.likes })

        val reply = posts.sendReply(post.id, "Nice").blockingGet().message
        posts.updateReply(post.id, reply.id, "Very nice").blockingGet()
        assertEquals(listOf("Very nice"), posts.getReplies(post.id, refresh = true).blockingGet().map { it.comment })
        posts.deleteReply(post.id, reply.id).blockingGet()
        assertEquals(emptyList<String>(), posts.getReplies(post.id, refresh = true).blockingGet().map { it.comment })

        val deleted = posts.getUpdateObservable().test()
        // The server's delete route takes both post and photo paths, so deleting by the post's id
        // removes the whole post from the feed.
        posts.deletePhoto(post.id).blockingAwait()
        // Subscribed just before the delete, so exactly one update is expected.
        assertEquals(listOf(PostUpdateType.PHOTO_DELETE to post.id), deleted.values())
        assertTrue(posts.getAllPosts().blockingGet().isEmpty())
    }
}
