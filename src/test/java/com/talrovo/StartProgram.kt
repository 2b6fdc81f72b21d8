package com.talrovo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiManager
import backend.BackendStandIn
import backend.OffersBackendStandIn
import com.talrovo.android.EviteApplication
import com.talrovo.android.models.PREFERENCES_NAME
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start under Robolectric (README): starts the backend stand-in on 127.0.0.1, points the app's
 * base URL setting at it before the application reads it, starts the application and an activity (the launcher, or -Dactivity=class
 * with -Dextras=key=value,...), prints what the screen shows and saves a PNG of it to -Dscreenshot
 * (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartProgram.Application::class)
class StartProgram {
    /** The app's application, with the base URL setting written before its own start builds the REST client. */
    class Application : EviteApplication() {
        lateinit var backend: BackendStandIn
        lateinit var offers: OffersBackendStandIn

        override fun onCreate() {
            backend = BackendStandIn()
            // The pages' offers placements are embedded into their placeholders.
            offers = OffersBackendStandIn().apply {
                listOf("frp-app", "RoktExperience").forEach { displays[it] = OffersBackendStandIn.Display("EMBEDDED", "RoktEmbedded1") }
            }
            getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl)
                .putString(EviteApplication.OFFERS_BASE_URL_KEY, offers.baseUrl).commit()
            super.onCreate()
            // The host starts the manifest's content providers with the process (Facebook's SDK starts in its own);
            // Robolectric creates them on first use.
            contentResolver.acquireContentProviderClient("com.talrovo.FacebookInitProvider")?.close()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as Application
        val backend = app.backend
        val name = System.getProperty("activity").orEmpty().ifEmpty {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        val intent = Intent(app, Class.forName(name))
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val root = controller.get().window.decorView
        println("App's REST client: ${org.koin.core.context.GlobalContext.get().get<ApiManager>().baseUrl}")
        println("Screen of $name:")
        print(root, "  ")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        backend.close()
        app.offers.close()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
        println("$indent${view.javaClass.simpleName}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
