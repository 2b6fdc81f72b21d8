/*
 * Renders an invitation as a template image, with an optional UYO photo and logo overlaid by image
 * matrices, plus a countdown timer and text fields. The "invitation" binding adapter is the entry
 * point. It sets the binding variable, then starts an RxJava chain that loads the template, then
 * the UYO image, then the logo through Glide on the io scheduler. The chain delivers the images on
 * the main thread. Overlay matrices are derived from templateImage's current imageMatrix, so they
 * are computed in a post after the template drawable is set. Detaching cancels an unfinished load
 * and attaching restarts it.
 */
package com.talrovo.android.invitation.create

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talrovo.R
import x3.EviteInvitationViewBinding
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import model.ImagePlacement
import model.Invitation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import timber.log.Timber
import util.observeOnMainThread
import util.parseDate
import extensions.ErrorHandler
import extensions.values
import extensions.setVisible

class EviteInvitationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val binding: EviteInvitationViewBinding =
        EviteInvitationViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    private fun clearHints() {
        binding.eventTitle.hint = ""
        binding.eventDate.hint = ""
        binding.hostName.hint = ""
        binding.location.hint = ""
        binding.streetAddress.hint = ""
        binding.invitationViewAddress2.hint = ""
    }

    init {
        // Attribute index 0 of the EviteInvitationView styleable defaults to true, and a false
        // value clears every text hint.
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.EviteInvitationView)
        val showTest = styledAttrs.getBoolean(0, true)
        if (!showTest) {
            clearHints()
        }

        styledAttrs.recycle()
    }

    private var imagesDisposable: Disposable? = null
    private var imagesInvite: Invitation? = null
    private var pendingImagesInvite: Invitation? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingImagesInvite?.also { loadTemplateImages(it) }
    }

    /**
     * If the load disposable is not yet disposed, it is cancelled, and the invite is kept so that
     * onAttachedToWindow can reload it.
     */
    override fun onDetachedFromWindow() {
        imagesDisposable?.takeIf { !it.isDisposed }?.also {
            it.dispose()
            pendingImagesInvite = imagesInvite
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private val TAG: String = EviteInvitationView::class.java.canonicalName ?: ""

        @BindingAdapter("invitation")
        @JvmStatic
        fun bind(eviteInvitationView: EviteInvitationView, invite: Invitation?) {
            // A null invite is ignored, and the view keeps whatever it last showed.
            invite?.also {
                eviteInvitationView.binding.invitation = it
                eviteInvitationView.loadTemplateImages(it)
                eviteInvitationView.setupCountdownTimer(it)
                eviteInvitationView.updateTextVisibility(it)
            }
        }
    }

    /**
     * The template is always present, and the chain fills in uyo and logo only when the invite has
     * them.
     */
    private data class InvitationImages(
        val template: Drawable,
        val uyo: Drawable? = null,
        val logo: Drawable? = null
    )

    /**
     * Places the logo as percentages of the template width. For example, take a template
     * 1000×1500, a logo 200×100, widthPercent 20, heightPercent null, and x/yPercent 10. The logo
     * becomes 200×100 source pixels, since the height percent is 0.5×20=10 of the width. Its
     * position is (100, 150). At a template scale of 0.5, that maps to (50, 75) on screen.
     */
    private fun applyImageLayout(logo: Drawable, template: Drawable, placement: ImagePlacement) {
        val aspectRatio = logo.intrinsicHeight / logo.intrinsicWidth.toDouble()
        val scaledImgWidth = (template.intrinsicWidth / 100.0) * placement.widthPercent
        val imgHeightPercent = placement.heightPercent ?: (aspectRatio * placement.widthPercent)
        val scaledImgHeight = (template.intrinsicWidth / 100.0) * imgHeightPercent

        val scale = binding.templateImage.imageMatrix.values()
        val matrix = Matrix().apply {
            setScale(scale[Matrix.MSCALE_X], scale[Matrix.MSCALE_Y])
            postScale(scaledImgWidth.toFloat() / logo.intrinsicWidth, scaledImgHeight.toFloat() / logo.intrinsicHeight)
        }

        val imgX = (template.intrinsicWidth / 100.0) * placement.xPercent
        val imgY = (template.intrinsicHeight / 100.0) * placement.yPercent

        val x = imgX * scale[Matrix.MSCALE_X]
        val y = imgY * scale[Matrix.MSCALE_Y]

        val templateAspectRatio = template.intrinsicHeight / template
            .intrinsicWidth.toFloat()

        /**
         * When the view is relatively wider than the template, the template is centered
         * horizontally, so the offset adds half the leftover width. For example, a view 700 wide
         * showing the template at 1000×0.5 gives (700−500)/2=100.
         */
        matrix.postTranslate(
            x.toFloat() + if ((binding.invitationImg.height / binding.invitationImg.width.toFloat()) < templateAspectRatio) {
                (binding.invitationImg.width - template.intrinsicWidth * scale[Matrix.MSCALE_X]) / 2
            } else {
                0f
            },
            y.toFloat()
        )
        binding.invitationImg.setImageDrawable(logo)
        binding.invitationImg.scaleType = ImageView.ScaleType.MATRIX
        binding.invitationImg.imageMatrix = matrix
    }

    /**
     * Starts from the template's matrix and scales the UYO image to the template width times
     * scaleXMult, pivoting on the template's left edge. It then centers the image by half the
     * leftover width, and moves it down by that amount times scaleYMult. For example, take a
     * template 1000 wide at scale 0.5, a UYO image 500 wide, and 0.85/0.85. The scale becomes
     * 2×0.85=1.7, and the shift is (500−425)/2=37.5 in x and about 31.9 in y.
     */
    private fun applyLogoLayout(template: Drawable, uyo: Drawable, invite: Invitation) {
        binding.eventImg.setImageDrawable(uyo)

        val (scaleXMult, scaleYMult) = getTemplateScale(invite)
        val scales = binding.templateImage.imageMatrix.values()
        val matrix = Matrix(binding.templateImage.imageMatrix).apply {
            val scale = (template.intrinsicWidth / uyo.intrinsicWidth.toFloat()) * scaleXMult
            postScale(scale, scale, scales[Matrix.MTRANS_X], 0f)
            val scaledValues = values()

            val translation =
                ((template.intrinsicWidth * scales[Matrix.MSCALE_X]) - (uyo.intrinsicWidth * scaledValues[Matrix.MSCALE_X])) / 2f
            postTranslate(translation, translation * scaleYMult)
        }

        binding.eventImg.imageMatrix = matrix
        binding.eventImg.scaleType = ImageView.ScaleType.MATRIX
        binding.eventImg.visibility = View.VISIBLE
    }

    private fun showInvitationImages(images: InvitationImages, invite: Invitation) {
        binding.templateImage.setImageDrawable(images.template)
        (images.template as? GifDrawable)?.start()

        // Posting lets templateImage lay out the new drawable, so its imageMatrix holds the fitted
        // scale before the overlays read it.
        binding.templateImage.post {
            images.uyo?.also { uyo ->
                applyLogoLayout(images.template, uyo, invite)

            }
            // A logo without an imagePlacement is loaded but never shown.
            images.logo?.also { logo ->
                invite.imagePlacement?.also { placement ->
                    applyImageLayout(logo, images.template, placement)
                }
            }
        }
    }

    /**
     * Multipliers used by applyLogoLayout, and any other image type gets (1, 1), meaning the full
     * template width and centered offsets.
     */
    private fun getTemplateScale(invite: Invitation): Pair<Float, Float> {
        return when (invite.imageType) {
            "photo_portrait" -> {
                Pair(0.85f, 0.85f)
            }
            "photo_square" -> {
                Pair(0.85f, 0.85f)
            }
            "photo_circle" -> {
                Pair(0.8f, 2.7f)
            }

            else -> {
                Pair(1f, 1f)
            }
        }
    }

    private fun getPlaceholderRes(invite: Invitation): Int {
        return if (invite.imageType == "photo_square") {
            R.drawable.photo_placeholder_square
        } else {
            R.drawable.photo_placeholder
        }
    }

    private fun loadUyoImage(invite: Invitation): Single<Drawable> {
        val placeholderRes = getPlaceholderRes(invite)
        // With no uyoImage, Glide loads the placeholder resource itself, and the same resource is
        // shown on error.
        val uyoImage = invite.uyoImage ?: placeholderRes

        // Deferred so the Glide request is built at subscription time on the io thread. fromFuture
        // blocks that thread until the drawable is ready.
        return Single.defer {
            Timber.e("loading UYO img " + uyoImage)
            val circleCrop = Glide.with(context)
                .load(uyoImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(placeholderRes)
            // A circle crop is requested only for photo_circle.
            if (invite.imageType == "photo_circle") {
                circleCrop.apply(RequestOptions().circleCrop())
            }
            Single.fromFuture(circleCrop.submit())
        }
    }

    private fun loadLogoImage(url: String): Single<Drawable> {
        return Single.defer {
            Single.fromFuture(Glide.with(context)
                .load(url)
                .submit())
        }
    }

    private fun loadTemplateImage(url: String): Single<Drawable> {
        return Single.defer {
            Single.fromFuture(Glide.with(context)
                .load(url)
                .submit())
        }
    }

    /**
     * Disposing the previous chain first means that, when binds happen quickly one after another,
     * only the latest invite's images reach showInvitationImages. Any failure in the three steps
     * goes to ErrorHandler, and nothing from this chain is shown.
     */
    private fun loadTemplateImages(invite: Invitation) {
        imagesDisposable?.dispose()
        pendingImagesInvite = null
        imagesInvite = invite
        imagesDisposable = loadTemplateImage(invite.templateUrl)
            .flatMap { templateImg ->
                if (invite.hasUyoImage) {
                    loadUyoImage(invite).map { uyoImg ->
                        InvitationImages(templateImg, uyoImg)
                    }
                } else {
                    // Invites without a UYO image skip that load, and the logo step runs next with
                    // template-only images.
                    Single.fromCallable { InvitationImages(templateImg) }
                }
            }
            .flatMap { invitationImages ->
                invite.logoUrl?.let { logoUrl ->
                    loadLogoImage(logoUrl).map { logoImg ->
                        invitationImages.copy(logo = logoImg)
                    }
                } ?: Single.fromCallable { invitationImages }
            }
            .subscribeOn(Schedulers.io())
            .observeOnMainThread()
            .subscribe(
                { showInvitationImages(it, invite) },
                ErrorHandler
            )

    }

    private fun setupCountdownTimer(invite: Invitation) {
        // With no countdown style or start date, the timer is left as it is.
        val countDownStyle = invite.countdownStyle ?: return
        invite.startDate ?: return

        binding.templateImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stays registered until templateImage has a drawable, so the timer
                // is set up again on every layout pass until then. Each call adds another
                // listener.
                if (binding.templateImage.drawable != null) {
                    binding.templateImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                binding.countDownTimer.apply {
                    setStyle(countDownStyle)
                    setStartDate(invite.startDate.parseDate())
                    setVisible(true)
                }
            }

        })
    }

    private fun updateTextVisibility(invite: Invitation) {
        // hideText hides all six text views together.
        binding.eventTitle.setVisible(!invite.hideText)
        binding.eventDate.setVisible(!invite.hideText)
        binding.hostName.setVisible(!invite.hideText)
        binding.location.setVisible(!invite.hideText)
        binding.streetAddress.setVisible(!invite.hideText)
        binding.invitationViewAddress2.setVisible(!invite.hideText)
    }

    @SuppressLint("RestrictedApi")
    fun setTextSizes(titleSize: Float, bodySize: Float) {
        binding.eventTitle.apply {
            // Autosizing is turned off so the fixed title size takes effect, then uniform
            // autosizing is turned back on with default bounds.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            textSize = titleSize
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        binding.eventDate.textSize = bodySize
        binding.hostName.textSize = bodySize
        binding.location.textSize = bodySize
        binding.streetAddress.textSize = bodySize
        binding.invitationViewAddress2.textSize = bodySize
    }
}
