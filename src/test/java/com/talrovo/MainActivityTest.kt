/*
 * Drives MainActivity under Robolectric by invoking its Flutter method channels through the
 * engine's binary messenger and reading the replies. Before each call, a shadowed package manager
 * sets up permission state, installed packages and intent resolutions. Each test gets a fresh
 * activity from the field initialisers. The permission test also feeds a result back through
 * onRequestPermissionsResult and reads the activity's request code and pending result. The last
 * test calls the Braze deep-link handler directly on the application context.
 */
package com.talrovo

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.photos.CustomBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume before the fields below read its
     * engine and package manager.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger: BinaryMessenger = activity.flutterEngine.dartExecutor.binaryMessenger
    private val packageManager = shadowOf(activity.packageManager)

    /**
     * Returns a reply whose value, errorCode, notImplemented and answered the tests read; args is
     * null for methods that take none.
     */
    private fun call(channel: String, method: String, args: Any? = null) =
        messenger.invokeMethod(channel, method, args)

    /**
     * Registers one activity of package pkg, named pkg plus .Main, as a resolver for intents
     * matching this one, so the activity's lookups for it find an app.
     */
    private fun resolvesTo(intent: Intent, pkg: String) {
        packageManager.addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
        })
    }

    @Test
    fun createConfiguresBrazeAndInstallsTheDeepLinkHandler() {
        assertTrue(BrazeDeeplinkHandler.getInstance() is CustomBrazeDeeplinkHandler)
    }

    @Test
    fun flavorChannelAnswersItsValue() {
        // The flavor channel ignores the method name; 11 is the answer expected for any method.
        assertEquals(11, call("flavor", "anything").value)
    }

    @Test
    fun contactPermissionStatusFollowsThePermissionState() {
        val channel = "com.talrovo.contact/permission"
        assertEquals("denied", call(channel, "checkContactPermissionStatus").value)
        // A pending rationale still reports denied; only the grant below turns the answer to
        // granted.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        assertEquals("denied", call(channel, "checkContactPermissionStatus").value)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        assertEquals("granted", call(channel, "checkContactPermissionStatus").value)
        // Once granted, the request answers granted at once instead of waiting for a result.
        assertEquals("granted", call(channel, "requestContactPermission").value)
        // No contacts have been picked, so the count is 0.
        assertEquals(0, call(channel, "getSelectedContactsCount").value)
        assertTrue(call(channel, "unknown").notImplemented)
    }

    @Test
    fun requestContactPermissionAnswersWhenTheResultComes() {
        // The rationale flag marks a denial the user may still reverse, so the request is shown again.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        val reply = call("com.talrovo.contact/permission", "requestContactPermission")
        // While the system request is outstanding the reply stays unanswered, held by the activity
        // as pendingResult.
        assertFalse(reply.answered)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(activity.permissionRequestCode, request.requestCode)
        // The test hands the recorded request code back with a denial, which answers the held
        // reply with denied and clears pendingResult.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("denied", reply.value)
        assertNull(activity.pendingResult)
    }

    @Test
    fun appAvailabilityAnswersFromThePackageManager() {
        val channel = "com.talrovo.appAvailability"
        // Nothing resolves smsto intents and no com.whatsapp package is installed, so both checks
        // start false.
        assertEquals(false, call(channel, "canHandleSms").value)
        assertEquals(false, call(channel, "canHandleWhatsApp").value)
        // An app resolving ACTION_SENDTO for an smsto URI turns canHandleSms true; installing the
        // com.whatsapp package turns the other check true.
        resolvesTo(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:123")), "com.sms")
        packageManager.installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        assertEquals(true, call(channel, "canHandleSms").value)
        assertEquals(true, call(channel, "canHandleWhatsApp").value)
    }

    @Test
    fun openInDefaultBrowserStartsTheResolvedBrowser() {
        val url = "https://example.com/page"
        // Only a resolver for a browsable VIEW of the URL is registered; the started intent is
        // pinned to that resolver's package.
        resolvesTo(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), "com.browser")
        assertNull(call("com.talrovo.openBrowserService", "openInDefaultBrowser", mapOf("url" to url)).value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertEquals("com.browser", started.`package`)
        // Without a url argument the call fails with the INVALID_ARGUMENT error code instead of
        // starting anything.
        assertEquals("INVALID_ARGUMENT", call("com.talrovo.openBrowserService", "openInDefaultBrowser", mapOf<String, Any>()).errorCode)
    }

    @Test
    fun deepLinkHandlerRoutesAppLinksToMainActivity() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("evite://event/42")
        // UriAction takes the URI, no extras, no web view and the push channel.
        CustomBrazeDeeplinkHandler().gotoUri(context, UriAction(uri, null, false, Channel.PUSH))
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(uri, started.data)
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a second
        // one.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
        // A URI of another scheme is not handed to MainActivity as data, so the next started
        // intent carries none.
        CustomBrazeDeeplinkHandler().gotoUri(context, UriAction(Uri.parse("other:thing"), null, false, Channel.PUSH))
        assertNull(shadowOf(context).nextStartedActivity.data)
    }
}
