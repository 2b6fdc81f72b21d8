/*
 * Runs the event photo, comment and what-to-bring screens end to end against a local backend from
 * BackendStandIn. withEvent points the preferences and Koin at that backend, signs up, creates an
 * event and passes each test a Feed; the backend closes when the block ends. Uploads go through
 * WorkManager's test instance, which must be initialized before work is enqueued, and each upload
 * runs only once the test marks its constraints met. waitFor polls by advancing the main looper,
 * and repository calls with refresh confirm what the server holds.
 */
package com.talrovo.android.flows

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiManager
import backend.BackendStandIn
import com.google.gson.Gson
import com.karumi.dexter.DexterActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.posts.photos.EventPhotosActivity
import com.talrovo.android.flows.invitation.posts.photos.SelectPhotoActivity
import com.talrovo.android.flows.invitation.posts.photos.comments.PhotoCommentsActivity
import com.talrovo.android.flows.invitation.wtb.WhatToBringActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.repositories.POST_TYPE_SINGLE_PHOTO
import com.talrovo.android.repositories.PostsRepository
import com.talrovo.android.repositories.UserRepository
import com.talrovo.android.repositories.WhatToBringRepository
import com.talrovo.android.widgets.EviteEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File
import media.Photo

@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Everything a test needs about its event: the API client, the event's id and a posts
     * repository bound to that id.
     */
    private class Feed(val api: ApiManager, val eventId: String, val posts: PostsRepository)

    /** A signed-in guest of a new event, with the app pointed at the backend stand-in. */
    private fun withEvent(block: (Feed) -> Unit) = BackendStandIn().use { backend ->
        app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        // Built after the base URL is committed synchronously, so any read of
        // ApiManager.BASE_URL_KEY from these prefs sees the backend's address.
        val prefs = SharedPrefsHelper(app, Gson())
        val api = ApiManager(app, prefs)
        // override = true replaces any existing ApiManager binding, so screens that resolve it
        // through Koin use this instance.
        loadKoinModules(module(override = true) { single { api } })
        UserRepository(api, prefs).awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        val eventId = api.eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
        // use closes the backend once the block returns or throws.
        block(Feed(api, eventId, PostsRepository(eventId, api)))
    }

    /**
     * Non-null lookups: a missing id fails at once with a NullPointerException instead of later.
     */
    private fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!
    private fun <V : View> View.view(id: Int): V = findViewById<V>(id)!!

    /**
     * Waits up to 10 seconds. Each round advances the main looper's clock by 20 ms, which runs
     * delayed messages, then sleeps 10 ms of real time for other threads; the condition is checked
     * once more at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
        }
        assert(condition()) { "timed out" }
    }

    /**
     * Only String extras can be passed; the activity is created, started and resumed before it is
     * returned.
     */
    private fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * Reads only the rows the RecyclerView currently holds as child views, in layout order.
     */
    private fun RecyclerView.rows(id: Int): List<String> = (0 until childCount).map { getChildAt(it).view<TextView>(id).text.toString() }

    private fun RecyclerView.click(row: Int, id: Int) = getChildAt(row).view<View>(id).performClick()

    /**
     * Presses the positive button of the latest dialog, so a confirmation dialog must already be
     * showing.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /**
     * Writes a 4x4 bitmap as PNG into cacheDir; a repeated name overwrites the earlier file.
     */
    private fun png(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A photo that the upload worker has posted to the event's feed. */
    private fun posted(feed: Feed, comment: String) {
        // The synchronous executor runs the worker on the calling thread, and the test WorkManager
        // is initialized before the repository enqueues its work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val work = feed.posts.createPostAndUploadPhotos(app, null, listOf(Photo(png("p.png"), comment)))
        var state: androidx.work.WorkInfo? = null
        // observeForever needs no lifecycle; its updates arrive on the main looper, which waitFor
        // keeps running.
        work.observeForever { state = it }
        waitFor { state != null }
        // The test driver releases the enqueued work; without this the work stays waiting on its
        // constraints and the next wait times out.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(state!!.id)
        waitFor { state!!.state == androidx.work.WorkInfo.State.SUCCEEDED }
    }

    /**
     * Opens the photos screen for the event and returns its list.
     */
    private fun photosOf(feed: Feed) = start(EventPhotosActivity::class.java, "eventId" to feed.eventId).view<RecyclerView>(R.id.recyclerView)

    @Test
    fun seesAnEventsPhotos() = withEvent { feed ->
        posted(feed, "At the lake")
        val list = photosOf(feed)
        waitFor { list.childCount == 1 }
        // The creator name is the registered first and last name joined by a space.
        assertEquals(listOf("Ann Lee"), list.rows(R.id.creatorName))
        assertEquals(listOf("At the lake"), list.rows(R.id.photoComment))
    }

    @Test
    fun likesAndUnlikesAPhoto() = withEvent { feed ->
        posted(feed, "At the lake")
        val list = photosOf(feed)
        waitFor { list.childCount == 1 }
        // The like button's label shows both state and count: liking gives Unlike (1), and
        // unliking gives Like (0) again.
        list.click(0, R.id.likeButton)
        waitFor { list.rows(R.id.likeButton) == listOf("Unlike (1)") }
        list.click(0, R.id.likeButton)
        waitFor { list.rows(R.id.likeButton) == listOf("Like (0)") }
    }

    @Test
    fun deletesAPhoto() = withEvent { feed ->
        posted(feed, "Blurry")
        val list = photosOf(feed)
        waitFor { list.childCount == 1 }
        list.click(0, R.id.deleteButton)
        // Idles so the delete confirmation dialog is showing before confirm presses its positive
        // button.
        shadowOf(Looper.getMainLooper()).idle()
        confirm()
        waitFor { list.childCount == 0 }
        // refresh = true fetches from the backend, so the deletion is checked on the server and
        // not only in the list.
        assertEquals(0, feed.posts.getPhotos(refresh = true).blockingGet().size)
    }

    /** The device's gallery: MediaStore's images are two PNG files. */
    private class Gallery(private val files: List<File>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row per file, whatever the uri, selection or sort: the id i + 1,
         * then the name, then the path. The caller's projection must therefore list three columns
         * in that order, because MatrixCursor.addRow rejects a row whose length differs.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { files.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1L, f.name, f.path)) } }
        /**
         * The provider is read-only: type, insert, delete and update do nothing and report no
         * result.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Add photo on the event's photos: the permission is checked, then the picker opens. */
    private fun openPicker(photos: EventPhotosActivity): Pair<Intent, SelectPhotoActivity> {
        // Clicking Add photo starts the permission library's DexterActivity. Building that
        // activity from the app's next started intent lets its check finish, and idling the looper
        // lets the photos screen start the picker for result.
        shadowOf(photos).clickMenuItem(R.id.action_add_photo)
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val pickerIntent = shadowOf(photos).nextStartedActivityForResult.intent
        // The intent is kept so the picker's result can later be replayed on the photos screen.
        assertEquals(SelectPhotoActivity::class.java.name, pickerIntent.component!!.className)
        return pickerIntent to Robolectric.buildActivity(SelectPhotoActivity::class.java, pickerIntent).setup().get()
    }

    /** The upload worker runs once its constraints are met; the feed then shows the posted photos. */
    private fun uploaded(photos: EventPhotosActivity, message: String, count: Int) {
        // single() requires exactly one upload tagged with the worker's class name; none or
        // several fail the test.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(com.talrovo.android.repositories.UploadPhotoPostWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val list = photos.view<RecyclerView>(R.id.recyclerView)
        // The upload's snackbar offers Refresh once the post is made; the feed then shows the photos.
        waitFor { photos.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == message }
        // Refresh reloads the feed; count is the number of rows expected afterwards.
        photos.view<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { list.childCount == count }
    }

    private fun photosScreen(feed: Feed): EventPhotosActivity {
        // Initialized before the screen, so any work the screen enqueues goes to the test
        // WorkManager that uploaded() later drives.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        return Robolectric.buildActivity(EventPhotosActivity::class.java,
            Intent(app, EventPhotosActivity::class.java).putExtra("eventId", feed.eventId)).setup().get()
    }

    @Test
    fun picksTwoPhotosAndPostsThem() = withEvent { feed ->
        val files = listOf(png("a.png"), png("b.png"))
        // Registers Gallery under MediaStore's authority, so the picker's gallery query reads the
        // two files.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery(files))
        // With READ_EXTERNAL_STORAGE already granted, the permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val photos = photosScreen(feed)
        val (pickerIntent, picker) = openPicker(photos)
        val grid = picker.view<RecyclerView>(R.id.photosGrid)
        waitFor { grid.childCount == 2 }
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        // Each tap selects one photo, and the counter shows how many are selected out of the
        // limit.
        assertEquals("2 of 30", picker.view<TextView>(R.id.selectedCount).text.toString())
        picker.view<View>(R.id.doneImageButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Hands the picker's result back to the photos screen as though the picker had returned;
        // that enqueues the single upload that uploaded() then finds.
        shadowOf(photos).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Two photos give the plural message.
        uploaded(photos, "Your photos were posted.", 2)
        assertEquals(2, feed.posts.getPhotos(refresh = true).blockingGet().size)
    }

    @Test
    fun takesAPhotoWithTheCameraAndPostsIt() = withEvent { feed ->
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photos = photosScreen(feed)
        val (pickerIntent, picker) = openPicker(photos)
        picker.view<View>(R.id.cameraImageButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        // The picker asked for the system capture action with an output URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera saves its picture where the picker asked it to.
        app.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // An empty result intent is enough, because the picture is already at the output URI.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, Intent())
        shadowOf(photos).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // One photo gives the singular message.
        uploaded(photos, "Your photo was posted.", 1)
        assertEquals(1, feed.posts.getPhotos(refresh = true).blockingGet().size)
    }

    @Test
    fun commentsOnAPhotoEditsAndDeletesTheComment() = withEvent { feed ->
        val photo = feed.posts.sendPost("At the lake", POST_TYPE_SINGLE_PHOTO).blockingGet().message
        val screen = start(PhotoCommentsActivity::class.java, "eventId" to feed.eventId, "photoId" to photo.id)
        val list = screen.view<RecyclerView>(R.id.commentsList)
        val input = screen.view<EviteEditText>(R.id.commentInput)
        // Sets the text and fires the IME Done action on the inner EditText, the way the keyboard
        // submits.
        fun enter(text: String) { input.text = text; input.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE) }

        // A send with an empty input and a Done with only spaces come first; the list ends with
        // just one row, so neither makes a comment.
        screen.view<Button>(R.id.sendButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        enter("   ")
        enter("Nice")
        waitFor { list.rows(R.id.commentText) == listOf("Nice") }

        // Edit loads the comment back into the input; the next Done replaces it, leaving one row.
        list.click(0, R.id.editButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nice", input.text)
        enter("Very nice")
        waitFor { list.rows(R.id.commentText) == listOf("Very nice") }

        list.click(0, R.id.deleteButton)
        shadowOf(Looper.getMainLooper()).idle()
        confirm()
        waitFor { list.childCount == 0 }
        // refresh makes the server confirm that no replies remain on the photo.
        assertEquals(emptyList<String>(), feed.posts.getReplies(photo.id, refresh = true).blockingGet().map { it.comment })

        // A comment on a photo deleted meanwhile fails: the error shows and the text is back in the editor.
        feed.posts.deletePost(photo.id).blockingAwait()
        // The post is deleted on the server only, so the screen still accepts input and the send
        // fails.
        enter("Still there?")
        waitFor { input.text == "Still there?" }
        // The snackbar text is compared with the app's string resource.
        assertEquals(screen.getString(R.string.photo_comments_failed), screen.view<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        // Back returns the photo's id under postId.
        screen.onBackPressed()
        assertEquals(photo.id, shadowOf(screen).resultIntent.getStringExtra("postId"))
    }

    @Test
    fun signsUpToBringAnItemButNotMoreThanIsLeft() = withEvent { feed ->
        val wtb = WhatToBringRepository(feed.api.whatToBringService).createWtb(feed.eventId, listOf("Chips" to 3), false).blockingGet()
        val screen = start(WhatToBringActivity::class.java, "eventId" to feed.eventId, "listId" to wtb.id.toString())
        val list = screen.view<RecyclerView>(R.id.wtbList)
        // Waits for the row to bind with its full remaining count.
        waitFor { list.childCount == 1 && list.rows(R.id.wtbItemRemaining) == listOf("3 of 3 still needed") }
        val row = list.getChildAt(0)
        // The counter starts at 1, so three increments reach 4, more than the 3 still needed.
        repeat(3) { row.view<View>(R.id.imageButtonIncrement).performClick() }
        row.view<View>(R.id.contributorAction).performClick()   // 4 of 3: refused
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal leaves the backend's remaining count at 3.
        assertEquals(3, feed.api.whatToBringService.getList(feed.eventId, wtb.id.toString()).blockingGet().whatToBring.items.single().remaining)

        // Two decrements bring the counter from 4 down to 2, which fits; after the sign-up, 3 - 2
        // = 1 remains.
        row.view<View>(R.id.imageButtonDecrement).performClick()
        row.view<View>(R.id.imageButtonDecrement).performClick()
        row.view<View>(R.id.contributorAction).performClick()   // 2
        waitFor { list.rows(R.id.wtbItemRemaining) == listOf("1 of 3 still needed") }
        // The row then names the contributor together with the count of 2.
        assertEquals("Ann Lee brings 2", list.getChildAt(0).view<TextView>(R.id.contributorName).text.toString())
    }
}
