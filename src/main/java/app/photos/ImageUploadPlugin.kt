/*
 * Bridges Flutter to native image uploads through a method channel and an event channel. The
 * "uploadImages" call unpacks its map arguments, launches PhotoUploadCoroutine on a fresh IO
 * coroutine scope with this plugin passed in, and replies true at once. Progress and status reach
 * Dart as maps sent by the companion helpers. Those maps are posted to the main looper and
 * delivered through eventSink. onListen sets the sink and onCancel clears it, so events sent while
 * Dart is not listening are dropped.
 */
package app.photos

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class ImageUploadPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    lateinit var channel: MethodChannel
    lateinit var eventChannel: EventChannel
    /**
     * The stream handler writes this field, and each posted event reads it when it runs. A null
     * value means the event goes nowhere.
     */
    @Volatile var eventSink: EventChannel.EventSink? = null

    // Handler used to post progress events on the main thread
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The lateinit channels are assigned only here, so nothing may touch them before the
        // engine attaches the plugin.
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        eventChannel = EventChannel(binding.binaryMessenger, EVENT_CHANNEL)
        channel.setMethodCallHandler(this)
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    // Shared HTTP client
    val client = OkHttpClient()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "uploadImages" -> {
                // Missing or mistyped arguments fall back to defaults: an empty params list, an
                // empty confirmationUrl and empty headers. Title, confirmationType and gid fall
                // back to null. Non-map entries in params are skipped.
                val args = call.arguments as? Map<String, Any>
                val params = (args?.get("params") as? List<*>).orEmpty()
                    .mapNotNull { it as? Map<String, Any> }
                val confirmationUrl = args?.get("confirmationUrl") as? String ?: ""
                val headers = args?.get("headers") as? Map<String, Any> ?: emptyMap()
                val title = args?.get("title") as? String
                val confirmationType = args?.get("confirmationType") as? String
                val gid = args?.get("gid") as? String

                // Each call gets its own new scope, and nothing in this class keeps or cancels it.
                CoroutineScope(Dispatchers.IO).launch(
                    block = PhotoUploadCoroutine(
                        params = params,
                        plugin = this,
                        confirmationType = confirmationType,
                        gid = gid,
                        title = title,
                        confirmationUrl = confirmationUrl,
                        headers = headers,
                    )
                )
                // True means the upload was started, not that it finished. The outcome arrives
                // later as status events.
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    fun dispatchOnMainThread(data: Any?) {
        // Flutter requires EventSink calls on the platform thread, so upload code on IO threads
        // must pass through this post.
        mainHandler.post { eventSink?.success(data) }
    }

    companion object {
        /** Sends an upload status event, such as uploadDone or confirmed. */
        fun reportStatus(plugin: ImageUploadPlugin, status: String) {
            plugin.dispatchOnMainThread(mapOf("status" to status))
        }

        /** Sends the whole percent of the file that is being uploaded. */
        fun reportProgress(plugin: ImageUploadPlugin, progress: Int) {
            plugin.dispatchOnMainThread(mapOf("progress" to progress))
        }

        /**
         * These names must match the channel names used on the Dart side, or calls and events
         * never connect.
         */
        private const val CHANNEL = "com.talrovo/image_uploader"
        private const val EVENT_CHANNEL = "com.talrovo/image_upload_progress"
    }
}
