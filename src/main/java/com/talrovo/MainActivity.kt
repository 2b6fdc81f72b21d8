/*
 * Hosts the Flutter UI, connects native method channels to its engine, and sets up Braze messaging
 * when the activity is created. configureFlutterEngine registers the plugins, stores the engine in
 * AppState, and attaches a handler to each of four channel names. Three of those channels share
 * PlatformCallHandler with this activity, told apart only by an integer argument. A permission
 * reply arrives later through onRequestPermissionsResult, which answers the Dart call held in
 * pendingResult and then clears it.
 */
package com.talrovo

import app.callbacks.ConstantHandler
import app.photos.CustomBrazeDeeplinkHandler
import app.photos.ImageUploadPlugin
import app.photos.PlatformCallHandler
import app.state.AppState
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.NonNull
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.braze.ui.BrazeDeeplinkHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {


    /**
     * Holds the Dart result that is waiting for a permission reply. It is answered at most once
     * and then set to null.
     */
    var pendingResult: MethodChannel.Result? = null

    private val flavorChannel = "flavor"
    private val permissionChannel = "com.talrovo.contact/permission"
    private val appAvailabilityChannel = "com.talrovo.appAvailability"
    private val openBrowserChannel = "com.talrovo.openBrowserService"

    override fun configureFlutterEngine(@NonNull flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // onRequestPermissionsResult reads the engine back from here. If AppState holds no engine,
        // the reply is skipped.
        AppState.flutterEngine = flutterEngine
        val FlutterBinaryMessenger = flutterEngine.dartExecutor.binaryMessenger


        flutterEngine.plugins.add(ImageUploadPlugin())

        MethodChannel(
            FlutterBinaryMessenger,
            flavorChannel
        ).setMethodCallHandler(
            ConstantHandler(11)
        )

        MethodChannel(
            FlutterBinaryMessenger,
            permissionChannel
        ).setMethodCallHandler(
            PlatformCallHandler(this, 0)
        )

        MethodChannel(
            FlutterBinaryMessenger,
            appAvailabilityChannel
        ).setMethodCallHandler(
            PlatformCallHandler(this, 1)
        )

        MethodChannel(
            FlutterBinaryMessenger,
            openBrowserChannel
        ).setMethodCallHandler(
            PlatformCallHandler(this, 2)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Only request code 1 is handled here. Every other code goes straight to the superclass
        // call.
        if (requestCode == permissionRequestCode) {

            // pendingResult is answered only when an engine with a binary messenger exists;
            // otherwise it stays set.
            AppState.flutterEngine?.let {
                it.dartExecutor?.binaryMessenger?.let { _ ->

                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Only the first grant result is checked. An empty array, as when the
                        // request is interrupted, gives "denied".
                        pendingResult?.success("granted")
                    } else {
                        pendingResult?.success("denied")
                    }
                    // Clearing the field stops the same Dart call from being answered twice.
                    pendingResult = null

                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }


    val permissionRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable verbose error logging and turn on logging.
        BrazeLogger.enableVerboseLogging()
        val config = BrazeConfig.Builder()
            .setHandlePushDeepLinksAutomatically(true)
            .build()
        // Push deep links are opened by the SDK itself and routed through the custom handler
        // installed below.
        Braze.configure(this, config)
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(CustomBrazeDeeplinkHandler())


    }


}
