/*
 * Gathers many unrelated callback and delegate roles into one class, picking the role with the
 * kind tag and the payload object each constructor stores. Each role method casts payload to the
 * type that role needs. Calling a method on an instance built for a different role therefore fails
 * with a ClassCastException. Only onComplete and toString branch on kind; every other method
 * relies on the caller having chosen the right constructor. The one state shared across instances
 * is the class-level lock in nextJobId, which serialises job-id allocation.
 */
package app.webview.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import adsflags.FlagHolder
import adslog.SdkLog
import adsruntime.Diagnostics
import app.callbacks.AnimationSpecs
import animation.Background
import animation.IndexedSource
import animation.Slot
import animation.ValueTransformer
import boundary.BoundaryProxies
import browser.ChromePackages
import callbacks.EventCallback
import channels.EventEmitter
import channels.EventStreamHandler
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.common.internal.d_2
import com.google.android.gms.internal.ads.zzbby
import com.google.android.gms.internal.ads.zzgay
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import components.ComponentProvider
import crashreport.CrashReporter
import crypto.KeyProvider
import crypto.SignalGenerator
import delegates.ReadWriteDelegate
import descriptors.SourceFiles
import descriptors.SourceMarker
import emoji.FutureListener
import emoji.ImmediateFuture
import emojiload.FontRequestTask
import fontres.ResourceFontLoader
import fonts.FontResultCallback
import fonts.FontType
import fonts.PreloadedFont
import fonts.ResourceFont
import fragments.PackageFragment
import imageutil.ImageConfig
import imageutil.ImageDefaults
import app.imaging.ImageUtils
import images.DecodeRequest
import images.ImageRequest
import images.ImageResult
import images.RequestFailure
import inject.TransportProvider
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import measurement.AnalyticsWrapper
import measurement.ColumnStyle
import measurement.EventLogger
import measurement.MeasurementService
import measurement.NetworkResultCallback
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import app.placement.PlacementHost
import prefs.KeyValue
import reflection.PropertyRef
import scrolling.AnimationTarget
import sessions.SessionEvent
import signals.InitResult
import sizing.ResizeOption
import sizing.ResizeSpec
import snapping.AnimationResult
import snapping.AnimationRunner
import snapping.FlingApproach
import state.ComposeStateCollector
import state.MutableState
import state.OfferFactory
import state.StateValue
import taskflow.SuccessCallback
import taskflow.TaskContinuation
import taskutil.TaskHelper
import transport.Encoding
import transport.EventMessage
import transport.Priority
import transport.Transport
import transportimpl.EventSender
import util.ReportUtils
import util.TypefaceUtils
import webkit.ProviderFactory

// kind selects which of the merged roles this instance plays (see onComplete and toString).
class SharedHolder(@JvmField val kind: Int) : IndexedSource, NetworkResultCallback, EventLogger, EventStreamHandler,
    FlingApproach, SignalGenerator, TaskContinuation, zzgay<InitResult>, SourceMarker, OnCompleteListener<Any?>,
    ProviderFactory, ReadWriteDelegate, SuccessCallback, d_2 {

    /**
     * The single role-specific object; its runtime type must match what the called method casts it
     * to, since nothing here checks it ahead of time.
     */
    @JvmField
    var payload: Any? = null

    /**
     * The provider argument is not stored; only the image config is kept, and buildImageRequest
     * later reads it.
     */
    constructor(provider: ComponentProvider, config: ImageConfig) : this(16) {
        payload = config
    }

    constructor(pkg: PackageFragment) : this(17) {
        payload = pkg
    }

    constructor(factoryProvider: TransportProvider) : this(6) {
        payload = factoryProvider
    }

    /**
     * Stores the application context rather than the given one, so the holder keeps no reference
     * to a shorter-lived context such as an Activity.
     */
    constructor(appContext: Context) : this(19) {
        payload = appContext.applicationContext
    }

    constructor(indices: List<*>) : this(11) {
        payload = indices
    }

    constructor(chromePackages: Set<String>) : this(8) {
        payload = chromePackages
        // Runs after payload is set, so a set containing any name from ChromePackages.names throws
        // IllegalArgumentException from the constructor.
        require(chromePackages.all { it !in ChromePackages.names }) {
            "Packages must not contain any Chrome packages."
        }
    }

    /**
     * Generic form for roles whose payload needs no conversion; tag becomes kind, which matters
     * only for 17 (toString) and 18 (onComplete).
     */
    constructor(payload: Any?, tag: Int) : this(tag) {
        this.payload = payload
    }

    override fun checkSourceFile() { SourceFiles.NO_SOURCE_FILE }
    /**
     * These boundary methods forward to the wrapped factory and wrap each returned object as the
     * matching boundary interface through BoundaryProxies.
     */
    override fun getSupportedFeatures2(): Array<String> =
        (payload as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    override fun getStatics(): StaticsBoundaryInterface =
        BoundaryProxies.cast(StaticsBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).statics)
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        BoundaryProxies.cast(WebkitToCompatConverterBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter)
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface =
        BoundaryProxies.cast(WebViewProviderBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).createWebView(webView))

    /**
     * Property delegation straight onto a MutableState's value, so reads and writes go to the
     * shared state object.
     */
    override fun getValue(thisRef: Any?, property: PropertyRef): Any? = (payload as MutableState<*>).value
    override fun setValue(thisRef: Any?, property: PropertyRef, value: Any?) { (payload as MutableState<Any?>).value = value }
    /**
     * Animates from the starting value toward the target through a spec built from 0f and the
     * target, using the stored Background for the run.
     */
    override suspend fun animateFloat(anim: AnimationTarget, from: Float, to: Float, onUpdate: (Float) -> Unit): AnimationResult
        = AnimationRunner.animate(anim, from, AnimationSpecs.create(0f, to), payload as Background, onUpdate)
    override fun logErrorEvent(component: String?, event: String?, params: Bundle?) {
        val b = payload as AnalyticsWrapper
        // Only a null or empty component is accepted; any named component throws instead of
        // logging.
        if (!TextUtils.isEmpty(component)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // Errors are logged with origin "auto" and name "_err", stamped with the current
        // wall-clock time.
        b.logInternalEvent("auto", "_err", params, true, true, System.currentTimeMillis())
    }
    override fun onNetworkResult(source: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (payload as MeasurementService).handleNetworkResult(source, status, error, body, headers)
    }

    /**
     * Ignores the incoming task; copies the stored list into a new ArrayList and returns a
     * completed task holding that copy.
     */
    override fun then(task: Task<*>): Any? { val c = ArrayList<Any?>(); c.addAll((payload as List<Any?>)); return TaskHelper.completed(c) }
    /**
     * Kind 17 prints the package fragment followed by its class map keys; all other kinds use the
     * default object string.
     */
    override fun toString(): String = when (kind) {
        17 -> { val e = payload as PackageFragment; "$e: " + e.classMap.keys }
        else -> super.toString()
    }
    override fun onCancel(v: Any?) {}
    /**
     * Each listen adds another emitter to the host's listener list; onCancel leaves the list
     * unchanged.
     */
    override fun onListen(args: Any?, events: EventEmitter) { (payload as PlacementHost).listeners.add(events) }
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun generateSignal(data: String): Any? = (payload as KeyProvider).sign(data, null)
    /**
     * Failure path for webview initialisation: reports the error, sends an "sgf" report with the
     * message and the current attempt count, logs it, then may retry.
     */
    override fun zza(e: Throwable) {
        Diagnostics.instance.errorReporter.zzw(e, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val generator = payload as zzau
        val counter = generator.C
        ReportUtils.report(generator.k, "sgf", Pair("sgf_reason", e.message), Pair("se", "query_g"),
            Pair("ad_format", "BANNER"), Pair("rtype", 6.toString()), Pair("scar", "true"),
            Pair("sgi_rn", counter.get().toString()))
        SdkLog.error("Failed to initialize webview for loading SDKCore. ", e)
        val flags = FlagHolder.instance.flags
        // Retries only while the flag is on and the success flag B is unset. For example, with a
        // limit of 3, counts 0, 1 and 2 trigger o2 and count 3 stops.
        if (flags.zzb(zzbby.zzjI) as Boolean && !generator.B.get()) {
            val andIncrement = counter.getAndIncrement()
            if (andIncrement < (flags.zzb(zzbby.zzjJ) as Int)) {
                generator.o2()
            }
        }
    }
    /**
     * Success path pairing with zza; it sends an "sgs" report carrying the same attempt count.
     */
    override fun zzb(result: InitResult) {
        val generator = payload as zzau
        SdkLog.info("Initialized webview successfully for SDKCore.")
        if (FlagHolder.instance.flags.zzb(zzbby.zzjI) as Boolean) {
            ReportUtils.report(generator.k, "sgs", Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()), Pair("scar", "true"),
                Pair("sgi_rn", generator.C.get().toString()))
            // Setting B makes later failure callbacks in zza skip the retry.
            generator.B.set(true)
        }
    }
    /**
     * A null settings task logs a warning and finishes without sending anything.
     */
    override fun sendCachedReports(task: Any?): Task<*> {
        val holder = payload as ColumnStyle
        if (task == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return TaskHelper.completed(null)
        }
        val e = holder.controller as CrashReporter
        // Settings are flushed before the reports are sent on the worker's executor, and
        // reportsHandled completes afterward.
        CrashReporter.flushSettings(e)
        e.reportSender.sendReports(null, e.worker.executor)
        e.reportsHandled.complete(null)
        return TaskHelper.completed(null)
    }
    /**
     * Schedules the session event as JSON on the named transport; the method itself returns
     * nothing.
     */
    fun getTransportName(sessionEvent: SessionEvent) {
        val provider = payload as TransportProvider
        val t = provider.get() as Transport
        val encoding = Encoding("json")
        // A ValueTransformer built around this holder with tag 2 converts the event for the
        // transport.
        val transformer = ValueTransformer(this, 2)
        (t as EventSender).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(EventMessage(sessionEvent, Priority.DEFAULT, null), EventCallback(23))
    }
    fun resolveTypeface(typeface: FontType): Typeface? {
        val context = payload as Context
        if (typeface is PreloadedFont) {
            // A preloaded font is loaded at most once. After the first call loaded is true, so a
            // null result is not reloaded but returned as null.
            if (!typeface.loaded && typeface.cached == null) {
                typeface.cached = typeface.load(context)
            }
            typeface.loaded = true
            return typeface.cached
        } else if (typeface is ResourceFont) {
            // Resource fonts always come from one fixed resource id and then take the requested
            // font style; any other font type yields null.
            val typeface3 = ResourceFontLoader.getFont(context, 0x7f090000)
            return TypefaceUtils.withFontStyle(typeface3!!, typeface.fontStyle, context)
        }
        return null
    }
    fun requestFontFuture(): StateValue {
        val typeface = FontRequestTask.instance()
        // A pending count of exactly one returns an already-true future. Otherwise a state
        // starting false is returned, and the registered listener updates it later.
        if (typeface.pendingCount == 1) {
            return ImmediateFuture(true)
        }
        val state = ComposeStateCollector.immediate(false)
        typeface.register(FutureListener(state, this))
        return state
    }
    fun flushPending() { payload as OfferFactory }
    /**
     * Suspending counterpart of resolveTypeface: preloaded fonts are rejected, and only resource
     * fonts load asynchronously.
     */
    suspend fun loadFont(typeface: FontType): Typeface {
        val context = payload as Context
        if (typeface is PreloadedFont) throw UnsupportedOperationException("All preloaded fonts are blocking.")
        if (typeface !is ResourceFont) {
            throw IllegalArgumentException("Unknown font type: " + typeface)
        }
        val loaded = suspendCancellableCoroutine<Typeface> { continuation ->
            val callback = FontResultCallback(continuation, typeface)
            // A restricted context fails the callback with code -4 instead of starting the load,
            // which resumes the coroutine with that failure.
            if (context.isRestricted) {
                callback.fail(-4)
            } else {
                ResourceFontLoader.loadFont(context, 0x7f090000, TypedValue(), 0, callback, false, false)
            }
        }
        return TypefaceUtils.withFontStyle(loaded, typeface.fontStyle, context)
    }

    // Hands out job ids in [0, maxId], persisting the next candidate; resets the counter when out of range.
    fun nextJobId(maxId: Int): Int {
        // The lock is the class object, so every instance sharing a database allocates ids one at
        // a time.
        synchronized(SharedHolder::class.java) {
            val db = payload as WorkDatabase
            db.beginTransaction()
            val current = try {
                val stored = db.preferenceDao().getLongValue("next_job_scheduler_id")
                val value = stored?.toInt() ?: 0
                // The stored value is returned and its successor persisted; Int.MAX_VALUE wraps
                // the stored successor to 0.
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                db.preferenceDao().insertPreference(KeyValue("next_job_scheduler_id", next))
                db.setTransactionSuccessful()
                value
            } finally {
                db.endTransaction()
            }
            // Out-of-range ids restart the sequence. For example, with maxId 100 and stored 101,
            // the call stores 1 and returns 0, so the next call returns 1.
            if (current >= 0 && current <= maxId) {
                return current
            }
            (payload as WorkDatabase).preferenceDao().insertPreference(KeyValue("next_job_scheduler_id", 1))
            return 0
        }
    }

    /**
     * The index is ignored; every position yields the same stored slot, or null.
     */
    override fun get(x: Int): Slot? = payload as Slot?
    fun buildImageRequest(request: ImageRequest, type: ResizeSpec): DecodeRequest {
        val b = request.bitmapConfig
        // Transformations force ARGB_8888 unless the config is in the allowed set, and HARDWARE
        // also falls back to ARGB_8888 when hardware bitmaps are disallowed.
        val config: Bitmap.Config = when {
            request.transformations.isNotEmpty() && b !in ImageUtils.allowedConfigs -> Bitmap.Config.ARGB_8888
            b == Bitmap.Config.HARDWARE && !request.allowHardware -> Bitmap.Config.ARGB_8888
            else -> b
        }
        var size = request.sizeLimit
        // When the stored config disables downsampling, the request's size limit is replaced by 4.
        if (!(payload as ImageConfig).downsample) size = 4
        val edit = request.dither
        val f = edit && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        val hash = type.option
        // The request's scale quality is used only when both resize options are set; otherwise 2
        // is passed.
        val index = if (hash != ResizeOption.UNSET && type.secondaryOption != ResizeOption.UNSET) request.scaleQuality else 2
        return DecodeRequest(request.source, config, null, type, index, ImageDefaults.cacheKey(request),
            f, request.allowRgb565, null, request.reqWidth, request.reqHeight, request.scaleMode, request.quality, request.tag, size)
    }

    /**
     * Kind 18 bridges the task into a coroutine: an exception resumes with failure, cancellation
     * cancels, and otherwise the result resumes it. Every other kind just releases a latch.
     */
    override fun onComplete(task: Task<Any?>) {
        if (kind != 18) { (payload as CountDownLatch).countDown() } else {
            val cont = payload as CancellableContinuation<Any?>
            val exception = task.exception
            if (exception == null) {
                if (task.isCanceled) cont.cancel(null)
                else cont.resumeWith(Result.success(task.result))
            } else cont.resumeWith(Result.failure(exception))
        }
    }

    companion object {
        @JvmStatic
        fun buildErrorResult(response: ImageRequest, error: Throwable): ImageResult {
            // A RequestFailure prefers the error drawable and falls back to the placeholder; any
            // other error uses the placeholder directly.
            val c = if (error is RequestFailure) {
                response.defaults.errorDrawable ?: response.defaults.placeholder
            } else {
                response.defaults.placeholder
            }
            return ImageResult(c, response, error)
        }
    }
}
