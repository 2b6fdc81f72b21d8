/*
 * Renders an invitation preview: a template image, an optional uyo photo scaled and aligned on top
 * of it, an optional custom logo placed from percentage properties, text fields and a countdown
 * timer. setTemplate and bindEventData load drawables through Glide wrapped in RxJava Singles, and
 * the results go into the ImageViews. captureImageSizes and updateUyoImageMatrix then measure the
 * images and align the uyo image to the template. While the app bar collapses, onOffsetChanged
 * zooms the template and uyo matrices together. The flags templateImageLoaded, uyoImageLoaded and
 * isLayoutReady gate that zoom, and the pending reveal and all subscriptions are cancelled in
 * onDetachedFromWindow.
 */
package com.talrovo.android.invitation.create

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.Properties
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.models.EventData
import com.google.android.material.appbar.AppBarLayout
import x3.ViewInvitationBinding
import extensions.ErrorHandler
import extensions.setVisible
import androidx.core.graphics.drawable.toBitmap
import extensions.toCalendar
import extensions.toObservable
import extensions.values
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.Date
import kotlin.math.abs
import logging.AppLogger

/**
 * Receives app bar offsets only after it is added as an OnOffsetChangedListener to an
 * AppBarLayout, which drives the zoom in onOffsetChanged.
 */
class InvitationView : ConstraintLayout, AppBarLayout.OnOffsetChangedListener {

    /**
     * Collects the drawables gathered by the bindEventData chain. uyo stays null for non-uyo
     * templates, and logo stays null when the event has no custom logo.
     */
    private data class InvitationImages(val template: Drawable, val uyo: Drawable? = null, val logo: Drawable? = null)

    private val binding: ViewInvitationBinding

    /**
     * templateMatrix and uyoImageMatrix are scratch matrices. Each use set()s them from a source
     * matrix, edits them, applies them to a view and resets them.
     */
    private val templateMatrix = Matrix()
    private val uyoImageMatrix = Matrix()
    /**
     * Snapshot of the template view's matrix, taken once the template has loaded and before any
     * zoom, so the unzoomed state can be restored.
     */
    private val initialMatrix = Matrix()

    /**
     * Defaults to now until setStartDateValue supplies a date, and is passed to the countdown
     * whenever it is refreshed.
     */
    private var startDate: Date = Date()
    private var disposables = CompositeDisposable()
    private var template: Template? = null
    private var event: Event? = null
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Kotlin runs the property initializers below, including showHints = true, before this body,
     * so true is the default passed to getBoolean.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewInvitationBinding.inflate(inflater, this, true)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.InvitationView)

        // When the attribute turns hints off, the text hints are cleared at once and
        // configureDesignType skips loading the placeholder photo.
        showHints = styledAttributes.getBoolean(R.styleable.InvitationView_showHints, showHints)
        if (!showHints) {
            clearHints()
        }

        styledAttributes.recycle()
    }

    /**
     * isLayoutReady is set once captureImageSizes has measured the images, and onOffsetChanged
     * does nothing until then.
     */
    private var isLayoutReady = false
    private var imageViewWidth = 0f
    private var uyoImageWidth = 0f
    /**
     * Holds the scale increment applied on the previous zoom step, so the next postScale adds only
     * the difference.
     */
    private var lastScrollOffset: Float? = null
    /**
     * baseScale is the ratio of intrinsic widths, template over uyo. For example, a 1000 px
     * template and a 500 px photo give 2, which makes the photo as wide as the template.
     */
    private var baseScale = 0f
    private var templateImageWidth = 0f
    /**
     * True once the initial matrix has been restored below the threshold, so the restore isn't
     * repeated on every offset.
     */
    private var isExpanded = false
    private var templateImageLoaded = false
    private var uyoImageLoaded = false
    private var hasUyo = false

    /**
     * Set per design type in configureDesignType. Both stay null for photo_landscape and unknown
     * types, which means no width reduction and no centring.
     */
    private var widthRatio: Float? = null
    private var heightRatio: Float? = null

    private var showHints = true

    private var handler: Handler? = null

    /**
     * Post-scales the uyo matrix by baseScale times widthRatio, pivoting on its x translation and
     * top edge. Traced: template 1000, photo 500, copied scale 0.5 and widthRatio 0.85 give a
     * factor of 1.7 and a new scale of 0.85. The photo is then 425 on screen against the
     * template's 500, so widthDiff is 37.5 and the y shift is 37.5 × 0.85.
     */
    private fun updateMatrices() {
        isLayoutReady = true
        if (hasUyo) {
            val baseMaxWidthScale = baseScale * (widthRatio ?: STATIC_FLOAT_1_VALUE)
            val uyiValues = FloatArray(9)
            uyoImageMatrix.getValues(uyiValues)

            uyoImageMatrix.postScale(baseMaxWidthScale, baseMaxWidthScale, uyiValues[Matrix.MTRANS_X], 0f)

            widthRatio?.let {
                heightRatio?.let {
                    // scale before the post-scale above
                    val previousScaleX = uyiValues[Matrix.MSCALE_X]
                    // Refreshes the values array so MSCALE_X now holds the scale after the
                    // post-scale, while previousScaleX keeps the template's scale.
                    uyoImageMatrix.getValues(uyiValues)
                    val widthDiff = ((templateImageWidth * previousScaleX) - (uyoImageWidth * uyiValues[Matrix.MSCALE_X])) / 2
                    uyoImageMatrix.postTranslate(widthDiff, widthDiff * heightRatio!!)
                }
            }
        }
    }

    /**
     * A blank informationColor falls back to a fixed dark colour. A non-blank value is given to
     * Color.parseColor, which throws IllegalArgumentException on a string it can't parse.
     */
    private fun applyTextColors() {
        this@InvitationView.template?.informationColor?.run {
            setDetailsTextColor(Color.parseColor(if (isBlank()) "#2C333C" else this))
        }
        this@InvitationView.template?.eventTitleColor?.run {
            // A blank eventTitleColor gives 0, which setTitleTextColor ignores.
            setTitleTextColor(if (isBlank()) 0 else Color.parseColor(this))
        }
    }

    /**
     * Text size is in sp and the margin is in pixels, with a default of 1 px. The layoutParams
     * cast resolves to ConstraintLayout.LayoutParams, so each view must be a direct child of this
     * layout.
     */
    private fun applyTextStyle(view: TextView, sizeInSp: Float, margin: Int = 1) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp)
        val param = view.layoutParams as LayoutParams
        param.bottomMargin = margin
        view.layoutParams = param
    }

    /**
     * Runs only when both images are present, so whichever load finishes second does the
     * alignment. The uyo matrix starts as a copy of the template view's current matrix, which puts
     * both images at the same scale and offset before updateMatrices adjusts the photo.
     */
    private fun updateUyoImageMatrix() {
        if (hasUyo && uyoImageLoaded && templateImageLoaded) {
            uyoImageWidth = binding.invitationViewUyoImage.drawable?.intrinsicWidth?.toFloat() ?: 0f
            baseScale = templateImageWidth / uyoImageWidth
            uyoImageMatrix.set(binding.invitationViewTemplateImage.imageMatrix)
            updateMatrices()
            binding.invitationViewUyoImage.scaleType = ImageView.ScaleType.MATRIX
            binding.invitationViewUyoImage.imageMatrix = uyoImageMatrix
            // Clears the scratch matrix after it has been applied. The next use starts again from
            // a set() call.
            uyoImageMatrix.reset()
        }
    }

    /**
     * Has an effect only for uyo templates. A null designTypeName maps to "", which matches no
     * case, so the ratios stay unchanged. photo_circle keeps 0.8 of the width and shifts 2.7 times
     * further down than across.
     */
    private fun configureDesignType() {
        template?.let { t ->
            if (t.uyo) {
                hasUyo = true
                if (showHints) {
                    // With no uri, loadUyoImage loads the placeholder, so a hint photo shows
                    // before any user image exists.
                    loadUyoImage()
                }

                when (t.designTypeName ?: "") {
                    "photo_square" -> {
                        widthRatio = 0.85f
                        heightRatio = 0.85f
                    }
                    "photo_landscape" -> {
                    }
                    "photo_portrait" -> {
                        widthRatio = 0.85f
                        heightRatio = 0.85f
                    }
                    "photo_circle" -> {
                        widthRatio = 0.8f
                        heightRatio = 2.7f
                    }
                }
            }
        }
    }

    /**
     * Needs the template drawable to be set and the view to be laid out. Before layout, width is
     * 0, which later makes the zoom factor 0.
     */
    private fun captureImageSizes() {
        initialMatrix.set(binding.invitationViewTemplateImage.imageMatrix)
        imageViewWidth = binding.invitationViewTemplateImage.width.toFloat()
        templateImageWidth = binding.invitationViewTemplateImage.drawable?.intrinsicWidth?.toFloat() ?: 0f
        if (hasUyo) {
            uyoImageWidth = binding.invitationViewUyoImage.drawable?.intrinsicWidth?.toFloat() ?: 0f
            baseScale = templateImageWidth / uyoImageWidth
        }
        isLayoutReady = true
    }

    /**
     * Square designs get the square placeholder, and every other design gets the general one.
     */
    private fun getPlaceholderImage(): Int {
        return if (template?.designTypeName == "photo_square") {
            R.drawable.photo_placeholder_square
        } else {
            R.drawable.photo_placeholder
        }
    }

    /**
     * Both the logo width and height are percentages of the template's intrinsic width, while x
     * and y are percentages of the template's width and height. Traced: template 1000×1500, logo
     * 200×100, width 20, no height, x 10 and y 5 give ratio 0.5 and a height of 10 %. The logo is
     * 200×100, so both scales are 1, and the offsets are 100 and 75. With a template view scale of
     * 0.4, the final result is a scale of 0.4 and offsets of 40 and 30.
     */
    private fun applyCustomLogoTransform(logoImg: Drawable, templateImg: Drawable, logoProperties: Properties) {
        val scaleBase = 100.0 // custom logo properties are percentages of the template size.

        val ratio = logoImg.intrinsicHeight.toDouble() / logoImg.intrinsicWidth
        val logoWidth = templateImg.intrinsicWidth.toDouble() / scaleBase * logoProperties.width
        // Without an explicit height, the logo's own aspect ratio is applied to the width
        // percentage.
        val logoHeightPercent = logoProperties.height?.toDouble() ?: (ratio * logoProperties.width)

        val logoHeight = templateImg.intrinsicWidth / scaleBase * logoHeightPercent

        val scaleX = logoWidth.toFloat() / logoImg.intrinsicWidth
        val scaleY = logoHeight.toFloat() / logoImg.intrinsicHeight
        val translateX = templateImg.intrinsicWidth / scaleBase * logoProperties.x
        val translateY = templateImg.intrinsicHeight / scaleBase * logoProperties.y

        val adjustedMatrix = Matrix()
        val values = binding.invitationViewTemplateImage.imageMatrix.values()
        // Starts from the template view's on-screen scale so the logo stays in proportion to the
        // displayed template. The translation is scaled the same way.
        adjustedMatrix.setScale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y])
        adjustedMatrix.postScale(scaleX, scaleY)
        adjustedMatrix.postTranslate((translateX * values[Matrix.MSCALE_X]).toFloat(), (translateY * values[Matrix.MSCALE_Y]).toFloat())

        binding.invitationViewLogo.setImageDrawable(logoImg)
        binding.invitationViewLogo.scaleType = ImageView.ScaleType.MATRIX
        binding.invitationViewLogo.imageMatrix = adjustedMatrix
    }

    /**
     * Puts the drawable into the uyo image view, marks it loaded, hides the progress indicator,
     * then measures and aligns it. loadUyoImage set alpha to 0, so the photo stays invisible until
     * the delayed reveal.
     */
    private fun showTemplateImage(drawable: Drawable, func: ((Bitmap) -> Unit) = {}) {
        binding.invitationViewUyoImage.visibility = View.VISIBLE
        binding.invitationViewUyoImage.setImageDrawable(drawable)

        uyoImageLoaded = true
        binding.invitationViewProgress.visibility = View.GONE

        captureImageSizes()
        updateUyoImageMatrix()

        // reveal the uyo image after a short delay
        handler = Handler()
        handler?.postDelayed({
            binding.invitationViewUyoImage.alpha = 1f
        }, 500)

        func.invoke(drawable.toBitmap())
    }

    /**
     * Switching to MATRIX makes the views follow the computed matrices instead of their layout
     * scale type.
     */
    private fun applyImageMatrices() {
        binding.invitationViewTemplateImage.scaleType = ImageView.ScaleType.MATRIX
        binding.invitationViewTemplateImage.imageMatrix = templateMatrix
        if (hasUyo) {
            binding.invitationViewUyoImage.scaleType = ImageView.ScaleType.MATRIX
            binding.invitationViewUyoImage.imageMatrix = uyoImageMatrix
        }
    }

    /**
     * Used by bindEventData. The uyo drawable is shown only for uyo templates, and the logo only
     * when the event has a customLogo whose properties position it. The countdown is refreshed
     * last.
     */
    private fun showInvitationImages(invitationImages: InvitationImages) {
        binding.invitationViewTemplateImage.setImageDrawable(invitationImages.template)
        templateImageLoaded = true
        (invitationImages.template as? GifDrawable)?.start()

        invitationImages.uyo?.let { uyo ->
            template?.let { t ->
                if (t.uyo) {
                    showTemplateImage(uyo)
                }
            }
        }

        invitationImages.logo?.let { logo ->
            event?.customLogo?.let { customLogo ->
                applyCustomLogoTransform(logo, invitationImages.template, customLogo.properties)
            }
        }

        setupCountdownTimer(startDate)
    }

    /**
     * A null path loads the placeholder resource instead. Caching is disabled so a replaced photo
     * at the same path reloads, and errors fall back to the placeholder. defer builds the request
     * at subscription time so it reads the current template. fromFuture blocks the subscribing
     * thread until Glide delivers the drawable.
     */
    private fun fetchUyiDrawable(imagePath: String?): Single<Drawable> {
        AppLogger.debug("getUYIImage(): path = $imagePath")
        val imageToLoad = imagePath ?: getPlaceholderImage()
        return Single.defer {
            val imageRequest = Glide.with(context)
                .load(imageToLoad)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(getPlaceholderImage())
            if (template?.designTypeName == "photo_circle") {
                imageRequest.apply(RequestOptions().circleCrop())
            }
            Single.fromFuture(imageRequest.submit())
        }
    }

    /**
     * Unlike the uyo load, this uses Glide's default caching and has no error fallback, so a
     * failure reaches the subscriber's error path.
     */
    private fun fetchLogoDrawable(url: String): Single<Drawable> {
        return Single.defer {
            val imageRequest = Glide.with(context)
                .load(url)
            Single.fromFuture(imageRequest.submit())
        }
    }

    private fun fetchTemplateDrawable(imageUrl: String): Single<Drawable> {
        return Single.defer {
            val imageRequest = Glide.with(context)
                .load(imageUrl)
            Single.fromFuture(imageRequest.submit())
        }
    }

    /**
     * On success it sets the template, starts a GIF, measures the images, aligns the uyo image if
     * it has already loaded, refreshes the countdown and hands a bitmap to the callback. Errors go
     * to ErrorHandler, and the subscription is held for disposal on detach.
     */
    fun loadBitmapFromUrl(imageUrl: String, callback: ((Bitmap) -> Unit) = {}) {
        if (binding.invitationViewTemplateImage == null) return

        val disposable = toObservable(
            fetchTemplateDrawable(imageUrl = imageUrl)
        ).subscribe({ drawable ->
            binding.invitationViewTemplateImage.setImageDrawable(drawable)
            templateImageLoaded = true
            (drawable as? GifDrawable)?.start()

            captureImageSizes()
            updateUyoImageMatrix()
            setupCountdownTimer(startDate)

            callback.invoke(drawable.toBitmap())
        }, ErrorHandler)

        disposables += disposable
    }

    /**
     * Making the view visible at alpha 0 lets it take its place in the layout while staying hidden
     * until showTemplateImage reveals it.
     */
    fun loadUyoImage(uyoUri: String? = null, callback: ((Bitmap) -> Unit) = {}) {
        // hidden until the image has loaded
        binding.invitationViewUyoImage.alpha = 0f
        binding.invitationViewUyoImage.setVisible(true)

        val disposable = toObservable(
            fetchUyiDrawable(imagePath = uyoUri)
        ).subscribe({ drawable ->
            showTemplateImage(drawable, callback)
        }, ErrorHandler)

        disposables += disposable
    }

    fun clearHints() {
        binding.invitationViewTitle.hint = ""
        binding.invitationViewDate.hint = ""
        binding.invitationViewHostName.hint = ""
        binding.invitationViewLocation.hint = ""
        binding.invitationViewAddress1.hint = ""
        binding.invitationViewAddress2.hint = ""
    }

    /**
     * Every field gets a 1 px bottom margin except address 2, which uses the
     * small_invitation_bottom dimension.
     */
    fun applyTextSizes() {
        applyTextStyle(binding.invitationViewTitle, 11f)
        applyTextStyle(binding.invitationViewDate, 9f)
        applyTextStyle(binding.invitationViewHostName, 9f)
        applyTextStyle(binding.invitationViewLocation, 9f)
        applyTextStyle(binding.invitationViewAddress1, 9f)
        applyTextStyle(binding.invitationViewAddress2, 9f, resources.getDimensionPixelOffset(R.dimen.small_invitation_bottom))
    }

    /**
     * The value computed below is 0 at offset 0 and 1 at offset -totalScrollRange, so it grows as
     * the bar collapses. Past 0.5, a 1080 px view at density 3 (360 dp, factor 1) scrolled to 0.75
     * gives 0.25 and a scale of 1.25. At 0.8 the increment is 0.3, so the scale is 1 + 0.3 − 0.25
     * = 1.05, applied on top of the view's current matrix.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (!isLayoutReady || !templateImageLoaded || (hasUyo && !uyoImageLoaded)) return
        templateMatrix.set(binding.invitationViewTemplateImage.imageMatrix)

        val percentageExpanded = abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()

        if (percentageExpanded > DEFAULT_THRESHOLD_PERCENTAGE_EXPANDED) {
            // zoom into the image as the app bar collapses
            val calculatedScale = (percentageExpanded - DEFAULT_THRESHOLD_PERCENTAGE_EXPANDED) * (imageViewWidth / context.resources.displayMetrics.density / DEFAULT_SCALING_FACTOR_FOR_PORTRAIT)
            val scale = FULL_SCALE + calculatedScale - (lastScrollOffset ?: 0f)

            lastScrollOffset = calculatedScale
            // Pivots on the horizontal centre of the view and its top edge, so the zoom grows
            // downward and evenly to both sides.
            templateMatrix.postScale(scale, scale, imageViewWidth / 2f, 0f)

            if (hasUyo) {
                // The uyo image takes the zoomed template matrix, and then updateMatrices applies
                // its own base scale and centring on top.
                uyoImageMatrix.set(templateMatrix)
            }

            updateMatrices()
            applyImageMatrices()
            isExpanded = false
        } else if (!isExpanded) {
            // re-apply the initial matrix, which holds no zoom
            templateMatrix.set(initialMatrix)
            lastScrollOffset = null
            if (hasUyo) {
                uyoImageMatrix.set(initialMatrix)
            }

            updateMatrices()
            applyImageMatrices()
            isExpanded = true
        }

        templateMatrix.reset()
        if (hasUyo) {
            uyoImageMatrix.reset()
        }
    }

    /**
     * Cancels the pending alpha reveal and disposes every image subscription started by this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        handler?.removeCallbacksAndMessages(null)
        disposables.dispose()
    }

    /**
     * Covers the six text fields and the uyo image. setUyoClickListener also sets the uyo image's
     * listener, and a view keeps only one, so whichever is called last wins there.
     */
    fun setClickListener(func: (View) -> Unit) {
        binding.invitationViewTitle.setOnClickListener { view -> func(view) }
        binding.invitationViewDate.setOnClickListener { view -> func(view) }
        binding.invitationViewHostName.setOnClickListener { view -> func(view) }
        binding.invitationViewLocation.setOnClickListener { view -> func(view) }
        binding.invitationViewAddress1.setOnClickListener { view -> func(view) }
        binding.invitationViewAddress2.setOnClickListener { view -> func(view) }
        binding.invitationViewUyoImage.setOnClickListener { view -> func(view) }
    }

    /**
     * 0 means no change, so fully transparent black can't be set this way. The title colour is
     * handled separately by setTitleTextColor.
     */
    fun setDetailsTextColor(color: Int) {
        if (color == 0) return
        binding.invitationViewHostName.setTextColor(color)
        binding.invitationViewDate.setTextColor(color)
        binding.invitationViewLocation.setTextColor(color)
        binding.invitationViewAddress1.setTextColor(color)
        binding.invitationViewAddress2.setTextColor(color)

        binding.invitationViewHostName.setHintTextColor(color)
        binding.invitationViewDate.setHintTextColor(color)
        binding.invitationViewLocation.setHintTextColor(color)
        binding.invitationViewAddress1.setHintTextColor(color)
        binding.invitationViewAddress2.setHintTextColor(color)
    }

    /**
     * Null leaves the current text unchanged. "A" shows "A", "A\nB" shows nothing, and "A\nB\nC"
     * shows "C".
     */
    fun setLocation(locationString: String?) {
        locationString?.let { location ->
            // a two-line value shows no location, otherwise the last line is shown
            val list = location.split("\n")
            val loc = if (list.size == 2) {
                ""
            } else {
                list.last()
            }
            binding.invitationViewLocation.text = loc
        }
    }

    /**
     * A null date keeps the previous start date and leaves the timer untouched.
     */
    fun setStartDateValue(date: Date?) {
        if (date != null) {
            startDate = date
            setupCountdownTimer(startDate)
        }
    }

    /**
     * The template is stored before the URL check. The asset URL lacks a scheme, so "https:" is
     * prefixed. With no URL the method shows a toast and returns before design type and colours
     * are applied.
     */
    fun setTemplate(template: Template) {
        this.template = template

        getTemplateImageUrl()?.let { templateImageUrl ->
            loadBitmapFromUrl(imageUrl = "https:$templateImageUrl")
        } ?: run {
            Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show()
            return
        }

        configureDesignType()

        applyTextColors()
    }

    fun setTitleTextColor(color: Int) {
        if (color == 0) return
        binding.invitationViewTitle.setHintTextColor(color)
        binding.invitationViewTitle.setTextColor(color)
    }

    fun setUyoClickListener(func: (View) -> Unit) {
        binding.invitationViewTemplateImage.setOnClickListener { view ->
            func(view)
        }

        binding.invitationViewUyoImage.setOnClickListener { view ->
            func(view)
        }
    }

    /**
     * Acts only for templates whose specialFeatures define a countdown, and otherwise leaves the
     * timer's visibility as it is.
     */
    fun setupCountdownTimer(date: Date) {
        // is this is a timer template
        template?.let { myTemplate ->
            if (myTemplate.specialFeatures?.countdown != null) {
                binding.invitationViewCountDownTimer.setStyle(myTemplate.specialFeatures!!.countdown!!)
                binding.invitationViewCountDownTimer.setStartDate(date.toCalendar())
                binding.invitationViewCountDownTimer.setVisible(true)
            }
        }
    }

    /**
     * Null data is logged and ignored. A template is taken from the data only when none is set,
     * and the method returns if the data has none. The chain then loads the template, then the uyo
     * photo, then the logo, one after another. The result is shown only when the context is an
     * Activity that isn't finishing.
     */
    fun bindEventData(data: EventData?) {
        val eventData = data ?: run {
            AppLogger.error("missing event data")
            return
        }

        event = eventData.event
        if (template == null) {
            setTemplate(eventData.template ?: return)
        }

        getTemplateImageUrl()?.let { templateImageUrl ->
            val url = "https:$templateImageUrl"
            val disposable = toObservable(
                fetchTemplateDrawable(url)
                    .flatMap { drawable ->
                        combineTemplateAndUyo(drawable, eventData)
                    }
                    .flatMap { invitationImages ->
                        combineImages(eventData, invitationImages)
                    }
            ).subscribe({ invitationImages ->
                // skip when the hosting activity is finishing
                val activity = context as? Activity
                if (activity != null && !activity.isFinishing) {
                    showInvitationImages(invitationImages)
                }
            }, ErrorHandler)

            disposables += disposable
        } ?: run {
            Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * mobileImage is preferred, and thumb_slider is the fallback when it is absent.
     */
    private fun getTemplateImageUrl(): String? {
        return template?.assets?.get(KEY_MOBILE_IMAGE) as String? ?: template?.assets?.get(KEY_THUMB_SLIDER) as String?
    }

    /**
     * A null customImageUrl still yields a drawable, because fetchUyiDrawable then loads the
     * placeholder.
     */
    private fun combineTemplateAndUyo(drawable: Drawable, eventData: EventData): Single<InvitationImages> {
        // uyo templates load the uyo image separately from the template image
        return when {
            template?.uyo == true -> {
                fetchUyiDrawable(imagePath = eventData.event.customImageUrl)
                    .map {
                        InvitationImages(drawable, it)
                    }
            }
            else -> Single.fromCallable { InvitationImages(drawable) }
        }
    }

    /**
     * Drops the first character of the logo url before appending it to the fixed host, so "/x.png"
     * becomes "x.png" after the host's trailing slash.
     */
    private fun combineImages(eventData: EventData, currentImages: InvitationImages): Single<InvitationImages> {
        return when (val logoUrl = eventData.event.customLogo) {
            null -> Single.fromCallable { currentImages }
            else -> fetchLogoDrawable("https://www.invitations.example/${logoUrl.url.removeRange(0, 1)}").map { logoDrawable ->
                currentImages.copy(logo = logoDrawable)
            }
        }
    }

    fun showProgress() {
        binding.invitationViewProgress.visibility = View.VISIBLE
    }

    /**
     * These setters pass null straight to TextView, which then shows empty text.
     */
    fun setAddress1(address1: String?) {
        binding.invitationViewAddress1.text = address1
    }

    fun setAddress2(address2: String?) {
        binding.invitationViewAddress2.text = address2
    }

    fun setDateFormatted(dateFormatted: String?) {
        binding.invitationViewDate.text = dateFormatted
    }

    fun setHostName(hostName: String?) {
        binding.invitationViewHostName.text = hostName
    }

    fun setTitle(title: String?) {
        binding.invitationViewTitle.text = title
    }

    fun hideProgress() {
        binding.invitationViewProgress.visibility = View.GONE
    }

    companion object {
        private val canonicalClassName = InvitationView::class.java.canonicalName.orEmpty()
        private const val KEY_THUMB_SLIDER = "thumb_slider"
        private const val KEY_MOBILE_IMAGE = "mobileImage"
        /**
         * Zooming starts only after the bar is more than half collapsed.
         */
        private const val DEFAULT_THRESHOLD_PERCENTAGE_EXPANDED = 0.5f
        /**
         * A view 360 dp wide gets a zoom factor of exactly 1, and wider views zoom proportionally
         * faster.
         */
        private const val DEFAULT_SCALING_FACTOR_FOR_PORTRAIT = 360
        private const val FULL_SCALE = 1f
        private const val STATIC_FLOAT_1_VALUE = 1f
    }
}
