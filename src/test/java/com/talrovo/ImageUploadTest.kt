/*
 * Drives the image-upload method channel of MainActivity's Flutter engine against a MockWebServer
 * bound to a loopback address. It checks that one image is posted as a form carrying its
 * signature, then the success URL is requested, then a PUT confirms the album with the given
 * header and title. Events on the progress channel are collected, and their statuses must end in
 * confirmed with progress at 100.
 */
package com.talrovo

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageUploadTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    @Test
    fun uploadImagesUploadsEachImageAndConfirms() {
        // Three responses answer, in order, the upload, the success URL and the confirmation, each
        // with status 200.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(200)) }
        val messenger = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .flutterEngine.dartExecutor.binaryMessenger
        // Subscribes before the upload is invoked, so that early progress events are recorded too.
        val events = messenger.listen("com.talrovo/image_upload_progress", null)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(20000) { 7 }) }
        val params = mapOf(
            "filePath" to photo.path, "uploadUrl" to server.url("/upload").toString(), "photoId" to "p1",
            "key" to "k", "contentType" to "image/jpeg", "successUrl" to server.url("/stored").toString(),
            "googleAccessId" to "g", "policy" to "pol", "signature" to "sig", "position" to 3
        )
        val reply = messenger.invokeMethod("com.talrovo/image_uploader", "uploadImages", mapOf(
            "params" to listOf(params), "confirmationUrl" to server.url("/album").toString(),
            "headers" to mapOf("Authorization" to "token"), "title" to "Party"
        ))
        // Each takeRequest below waits up to 10 seconds for the next request.
        assertEquals(true, reply.value)

        val upload = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/upload", upload.path)
        assertTrue(upload.body.readUtf8().contains("name=\"signature\""))
        assertEquals("/stored", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        val confirm = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("PUT", confirm.method)
        assertEquals("token", confirm.getHeader("Authorization"))
        // The confirmation body lists each photo's id and position, taken from its params, plus
        // the title.
        assertEquals("""{"photos":[{"photo_id":"p1","position":3}],"title":"Party"}""",
            JSONObject(confirm.body.readUtf8()).toString())

        val done = mapOf("status" to "confirmed")
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper so posted events are delivered, stopping at the confirmed event or
        // after 10 seconds.
        while (done !in events.values && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val statuses = events.values.mapNotNull { (it as Map<*, *>)["status"] }
        assertEquals(listOf("uploadDone", "confirming", "confirmed"), statuses)
        assertEquals(100, events.values.mapNotNull { (it as Map<*, *>)["progress"] }.last())
    }
}
