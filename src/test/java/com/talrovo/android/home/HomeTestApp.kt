package com.talrovo.android.home

import android.content.Intent
import android.os.Looper
import android.webkit.WebChromeClient
import androidx.lifecycle.Observer
import api.ApiManager
import backend.BackendStandIn
import com.talrovo.android.EviteApplication
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.repositories.IUserRepository
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The application of the home tests: the backend stand-in's URL is written before the app builds its
 * REST client, and Facebook's init provider is started as the host starts the manifest's providers.
 */
class HomeTestApp : EviteApplication() {
    lateinit var backend: BackendStandIn

    override fun onCreate() {
        backend = BackendStandIn()
        getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        super.onCreate()
        contentResolver.acquireContentProviderClient("com.talrovo.FacebookInitProvider")?.close()
    }

    val users: IUserRepository get() = GlobalContext.get().get()

    /** Registers (and so signs in) a user through the app's repository. */
    fun signUp(email: String = "ann@example.com", password: String = "secret") =
        users.awaitSignIn { register("Ann", "Lee", email, password, false) }

    fun createEvent(title: String, start: String): String =
        GlobalContext.get().get<ApiManager>().eviteService.createEvent(Event().apply { this.title = title; this.start = start })
            .blockingGet().eventDetails.event.id
}

/** Lets the main looper (and its clock) run until [done] holds (background calls post their answers to it). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/**
 * Runs [call], a register or signIn of this repository, and the main looper until its answer (the user, or the error)
 * is posted to the live user: the repository calls the backend on the io scheduler and answers on the main thread.
 */
fun <T : IUserRepository> T.awaitSignIn(call: T.() -> Unit) {
    var answered = false
    val observer = Observer<User?> { answered = true }
    val liveUser = getLiveUser().apply { observeForever(observer) }
    answered = false // observeForever hands over an earlier answer at once
    call()
    val end = System.currentTimeMillis() + 30_000
    while (!answered && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
    liveUser.removeObserver(observer)
    check(answered) { "no answer to the sign-in" }
}

/** What a web page's file input asks for: one file of [type]. */
fun fileInput(type: String) = object : WebChromeClient.FileChooserParams() {
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = arrayOf(type)
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent()
}
