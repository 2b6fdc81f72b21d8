/*
 * Serves Flutter method calls for MainActivity, with handlerId choosing which method set this
 * instance answers. Id 0 handles the contacts permission, id 1 checks whether SMS or WhatsApp
 * sharing is possible, and any other id opens URLs in a browser. Most calls reply right away.
 * "requestContactPermission" without the permission instead stores its result on
 * activity.pendingResult, starts the system request with activity.permissionRequestCode, and
 * returns without replying. For "openInDefaultBrowser", the handler resolves the default handler
 * for the URL, and when that handler is this app it tries a fixed list of browser packages in
 * order.
 */
package app.photos

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.talrovo.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PlatformCallHandler(val activity: MainActivity, val handlerId: Int) : MethodChannel.MethodCallHandler {
    
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Ids other than 0 and 1, negative ones included, all fall into the browser branch.
        when (handlerId) {
            0 -> {
                when (call.method) {
                    "checkContactPermissionStatus" -> {
                        // Only two states are reported, so a permanent denial also reads as
                        // "denied".
                        val permissionState = if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            "granted"
                        } else {
                            "denied"
                        }
                        result.success(permissionState)
                    }
                    "requestContactPermission" -> {
                        val permissionState = if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            "granted"
                        } else {
                            // A second request that arrives before the first is answered replaces
                            // the stored result.
                            activity.pendingResult = result
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), activity.permissionRequestCode)
                            // Returning here skips the success call below, so the stored result
                            // receives no reply from this method.
                            return
                        }
                        result.success(permissionState)
                    }
                    "getSelectedContactsCount" -> {
                        result.success(0)
                    }
                    else -> result.notImplemented()
                }
            }
            1 -> {
                when (call.method) {
                    "canHandleSms" -> {
                        // Check if device can handle SMS using Intent resolution
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = "smsto:123".toUri() // Dummy phone number for capability check
                        }
                        val packageManager = activity.applicationContext.packageManager
                        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT,
                        // which are the ones an implicit startActivity could launch.
                        val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        val canHandleSms = resolveInfoList.isNotEmpty()
                        result.success(canHandleSms)
                    }
                    "canHandleWhatsApp" -> {
                        // WhatsApp is a specific app, not a generic URI scheme
                        // We need to check if the app is installed
                        val packageManager = activity.applicationContext.packageManager
                        val canHandleWhatsApp = try {
                            // Only NameNotFoundException maps to false. Any installed package with
                            // this name counts as able to share, whether or not it handles a given
                            // link.
                            packageManager.getPackageInfo("com.whatsapp", PackageManager.PackageInfoFlags.of(0))
                            true
                        } catch (_: PackageManager.NameNotFoundException) {
                            false
                        }
                        result.success(canHandleWhatsApp)
                    }
                    else -> result.notImplemented()
                }
            }
            else -> {
                if (call.method == "openInDefaultBrowser") {
                    // A null or missing "url" argument skips all resolving and ends in the
                    // INVALID_ARGUMENT error below.
                    val urlString = call.argument<String>("url")
                    if (urlString != null) {
                        val uri = urlString.toUri()
                        // List order is priority. The first package that starts successfully wins,
                        // and packages that are not installed simply fail and are skipped.
                        val candidateBrowsers = listOf(
                            "com.android.chrome",        // Chrome
                            "com.android.chrome.beta",   // Chrome Beta
                            "com.chrome.dev",            // Chrome Dev
                            "com.chrome.canary",         // Chrome Canary
                            "org.mozilla.firefox",       // Firefox
                            "org.mozilla.firefox_beta",  // Firefox Beta
                            "org.mozilla.fenix",         // Firefox Nightly
                            "com.microsoft.emmx",        // Edge
                            "com.brave.browser",         // Brave
                            "com.opera.browser",         // Opera
                            "com.opera.mini.native",     // Opera Mini
                            "com.opera.gx",              // Opera GX
                            "com.UCMobile.intl",         // UC Browser
                            "com.uc.browser.en",         // UC Browser (alt)
                            "com.uc.browser.light",      // UC Light
                            "com.sec.android.app.sbrowser", // Samsung Internet
                            "com.samsung.android.app.sbrowser", // Samsung Internet (alt)
                            "com.android.browser",       // Stock Android browser
                            "com.yandex.browser",        // Yandex
                            "com.vivaldi.browser",       // Vivaldi
                            "com.maxthon.maxthon",       // Maxthon
                            "com.dolphin.browser.x",     // Dolphin Browser
                            "com.kiwibrowser.browser",   // Kiwi
                            "com.mx.browser",
                            "com.coffee.browser",
                            "com.centos.browser",
                            "com.ghostery.android.ghostery",// Ghostery
                            "org.seamonkey",
                            "com.bilibilika",
                            "com.ninesky.browser",
                            "com.surfbrowser.browser",
                            "com.spark.browser",
                            "com.tbrowser.sky",
                            "com.uc.browser.intl",       // UC Browser (International)
                            "com.uc.browser.yosemite",   // UC Browser (Yosemite)
                            "com.uc.browser.nubia",      // UC Browser (Nubia)
                            "com.cyanogenmod.browser",   // CyanogenMod Browser
                            "com.kurator.kuratorbrowser",
                            "com.cmcm.browser",
                            "com.nextbrowser.android.nextbrowser",
                            "com.baidu.browser.apps",    // Baidu Browser
                            "com.leaningtech.webview",
                            "com.opera.neon"             // Opera Neon
                        )
                        // This implicit intent is used only for the queries below and is never
                        // started itself.
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        
                        // The activity the system resolves by default is treated as the default handler. If
                        // nothing resolves, no activity is started, but the call still succeeds.
                        val resolveInfoList = activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                        if (resolveInfoList.isNotEmpty()) {
                            // With no default chosen, the system resolves to its chooser in the
                            // "android" package, and takeIf turns that into null. Example: Chrome
                            // as the default gives "com.android.chrome", while no default gives
                            // null. Null differs from this app's package, so it takes the else
                            // branch.
                            val defaultApp = activity.packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))?.activityInfo?.packageName?.takeIf { it != "android" }
                            // If the resolved default is this app, an implicit start would land
                            // back here, so the intent is pinned to a listed browser instead.
                            if (defaultApp == activity.packageName) {
                                // Default is this app, find first available browser
                                for (pkg in candidateBrowsers) {
                                    try {
                                        val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                            setPackage(pkg)
                                            addCategory(Intent.CATEGORY_BROWSABLE)
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        }
                                        // startActivity throws ActivityNotFoundException when the
                                        // pinned package is missing or cannot view the URI. The
                                        // catch then moves on to the next candidate. If every
                                        // candidate fails, nothing opens.
                                        activity.startActivity(browserIntent)
                                        break
                                    } catch (_: Exception) {
                                        // Continue to next candidate
                                    }
                                }
                            } else {
                                // Open in default browser
                                try {
                                    val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                        // setPackage pins the intent to the resolved default package,
                                        // when there is one. A failure here is silently ignored.
                                        setPackage(defaultApp)
                                        addCategory(Intent.CATEGORY_BROWSABLE)
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                    activity.startActivity(browserIntent)
                                } catch (_: Exception) {
                                }
                            }
                        }
                        // The reply is null success whether or not any activity was actually
                        // started.
                        result.success(null)
                    } else {
                        result.error("INVALID_ARGUMENT", "URL cannot be null", null)
                    }
                } else {
                    // Any other method name on this handler id is reported as not implemented.
                    result.notImplemented()
                }
            }
        }
    }
}
