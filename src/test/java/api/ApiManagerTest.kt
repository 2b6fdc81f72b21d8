/*
 * Runs the app's API service against a backend object and checks three things: registration and
 * sign-in, creating and listing an event, and an upload through a grant to the storage service.
 * The backend's base URL is written to shared preferences before ApiManager is built. Each test
 * first registers and signs in through signedIn, which also saves the user in the prefs helper.
 * The backend is closed after each test.
 */
package api

import backend.BackendStandIn
import com.google.gson.Gson
import com.talrovo.android.data.request.UploadGrantRequest
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.models.v3.payloads.RegistrationRequest
import com.talrovo.android.models.v3.payloads.SignInRequest
import com.talrovo.android.models.v3.user.User
import extensions.parseErrorResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {
    private val backend = BackendStandIn()
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = SharedPrefsHelper(context, Gson())
    private val apiManager = run {
        // Stores the backend's base URL under ApiManager's key before the manager is built; commit
        // writes it synchronously, where apply would write it in the background.
        context.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        ApiManager(context, prefs)
    }
    private val service = apiManager.eviteService

    @After
    fun stop() = backend.close()

    private fun signedIn(): User {
        service.register(RegistrationRequest("ann@example.com", "Ann", "Lee", "secret", true)).blockingGet()
        // Registration has to come before sign-in, and the signed-in user is stored as
        // prefs.savedUser before it is returned.
        return service.signIn(SignInRequest("evite", "ann@example.com", "secret")).blockingGet().also { prefs.savedUser = it }
    }

    @Test
    fun registerThenSignInAndAWrongPasswordIsRefused() {
        val user = signedIn()
        assertEquals("Ann", user.firstName)
        assertEquals("ann@example.com", user.primaryEmail)
        assertTrue(user.sessionId!!.isNotEmpty())
        // test().await() waits for the failing call and collects its error instead of throwing, so
        // that single error can be parsed for its error code.
        val refused = service.signIn(SignInRequest("evite", "ann@example.com", "wrong")).test().await().errors().single()
        assertEquals(User.ERROR_CODE_USER_NOT_FOUND, refused.parseErrorResponse()!!.message!!.responses!!.single().message!!.errorCode)
        // Registering the same email again, even with other names, must fail with the
        // already-exists code.
        val again = service.register(RegistrationRequest("ann@example.com", "A", "L", "x", null)).test().await().errors().single()
        assertEquals(User.ERROR_CODE_USER_ALREADY_EXISTS, again.parseErrorResponse()!!.message!!.responses!!.first().message!!.errorCode)
    }

    @Test
    fun createdEventIsInTheUsersList() {
        val user = signedIn()
        val created = service.createEvent(Event().apply { title = "Picnic"; start = "2999-06-01T12:00:00" }).blockingGet()
        val id = created.eventDetails.event.id
        assertEquals(user.userId, created.eventDetails.event.hostId)
        // Lists the user's upcoming events. The new event must be the only one there, and fetching
        // it by id must return the same id.
        val upcoming = service.getRxInboxEvents(user.userId, "upcoming", 1, 10, "asc", true, true).blockingGet()
        assertEquals(listOf("Picnic"), upcoming.eventDetails.map { it.event.title })
        assertEquals(id, service.getEvent(id, true, false).blockingGet().eventDetails.event.id)
    }

    @Test
    fun uploadGrantThenCloudStorageUpload() {
        val user = signedIn()
        val grant = service.getUploadGrant("photos", user.userId, UploadGrantRequest("image/png")).blockingGet().message
        // Turns each field of the grant's upload form into a form-data part with the same name and
        // string value, to be sent along with the file.
        val form = grant.uploadForm.keySet().associateWith { grant.uploadForm[it].asString.toRequestBody(MultipartBody.FORM) }
        val file = MultipartBody.Part.createFormData("file", "a.png", byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType()))
        val storage = apiManager.googleCloudStorageService
        assertTrue(storage.sendImage(grant.uploadUrl, form, file).blockingGet().isSuccessful)
        // Fetches the grant's access URL with a plain client and no headers, to check that the
        // stored bytes match the three that were uploaded.
        val stored = OkHttpClient().newCall(Request.Builder().url(grant.accessUrl).build()).execute()
        assertEquals(listOf<Byte>(1, 2, 3), stored.body!!.bytes().toList())
    }
}
