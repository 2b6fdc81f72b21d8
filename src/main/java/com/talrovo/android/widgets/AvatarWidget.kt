/*
 * Shows an avatar as a color drawable with initials text on top and, when a URL is present, loads
 * a circle-cropped photo into the same image view through Glide. setAvatarData stores the data and
 * calls setImage. setImage first clears any Glide request on the image view, so an earlier load
 * cannot finish over the new avatar. It then resets the color drawable and initials and starts the
 * new load. A loaded photo blanks the initials.
 */
package com.talrovo.android.widgets

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.avatar.AvatarData
import x3.AvatarWidgetBinding

class AvatarWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AvatarWidgetBinding

    private var avatarData: AvatarData? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Fallback in pixels, used when index 0 of the AvatarWidget styleable has no value.
     */
    private var defaultTextSize = 36

    var initialsTextSize = 36f
        set(value) {
            field = value
            // The size is applied in raw pixels, so it is not scaled again as sp.
            binding.avatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    init {
        binding = AvatarWidgetBinding.inflate(inflater, this, true)
        if (attrs != null) {
            // Index 0 is read as a pixel dimension, and assigning it goes through the setter, so
            // the text view is sized here too.
            val array = context.obtainStyledAttributes(attrs, R.styleable.AvatarWidget, 0, 0)
            initialsTextSize =
                array.getDimensionPixelSize(0, defaultTextSize).toFloat()
            array.recycle()
        }
    }

    private fun loadImage(view: ImageView, uri: Uri) {
        // Both disk and memory caching are off, so each call fetches the image again.
        Glide.with(view.context)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .dontAnimate()
            .circleCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.avatarText.text = ""
                    // Returning false lets Glide go on to put the drawable into the target as
                    // usual.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide's default handling, and the
                    // initials text stays as setImage left it.
                    return false
                }
            })
            .into(view)
    }

    fun setAvatarData(avatarData: AvatarData) {
        this.avatarData = avatarData
        setImage(avatarData)
    }

    fun setImage(avatarData: AvatarData) {
        // This returns early for a destroyed Activity, because Glide refuses to start requests for
        // one.
        if (context is Activity && (context as Activity).isDestroyed) return
        val color = avatarData.color
        Glide.with(binding.avatarImage.context).clear(binding.avatarImage)
        binding.avatarImage.setImageDrawable(
            ContextCompat.getDrawable(context, color.drawableId)
        )
        val initials = avatarData.initials
        // Null initials leave whatever text the view already holds.
        if (initials != null) {
            binding.avatarText.text = initials
        }
        val url = avatarData.url
        if (url != null) {
            loadImage(binding.avatarImage, url)
        }
    }
}
