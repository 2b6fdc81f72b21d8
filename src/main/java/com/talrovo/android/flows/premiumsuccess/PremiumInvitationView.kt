/*
 * Inflates the invitation layout into itself and exposes the steps the success page calls. prepare
 * shows a placeholder and hides the link, load shows the progress bar, setTemplate hides it and
 * loads the thumbnail, and showShortlink reveals the link.
 */
package com.talrovo.android.flows.premiumsuccess

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.Template
import extensions.setVisible

/** The premium success page's invitation: the event's template image and its short link. */
class PremiumInvitationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        // The child views must exist before the getters below are used, so inflation happens at
        // construction.
        LayoutInflater.from(context).inflate(R.layout.view_premium_invitation, this, true)
    }

    /**
     * Each getter looks the view up again; the !! throws if the layout lacks the id.
     */
    private val image: ImageView get() = findViewById(R.id.invitation_image)!!
    private val progress: ProgressBar get() = findViewById(R.id.invitation_progress)!!
    private val shortlink: TextView get() = findViewById(R.id.invitation_shortlink)!!

    /** Shows the placeholder until the template arrives. */
    fun prepare() {
        image.setImageResource(R.drawable.thumb_mobile_2_placeholder)
        shortlink.setVisible(false)
    }

    fun load() = progress.setVisible(true)

    fun setTemplate(template: Template) {
        progress.setVisible(false)
        // Falls back to the template's name when it has no display name.
        image.contentDescription = template.displayName ?: template.name
        (template.assets["thumbnail"] as? String)?.let {
            // Runs only when the thumbnail asset is a String; otherwise the image keeps whatever
            // it showed.
            Glide.with(image).load(it).placeholder(R.drawable.thumb_mobile_2_placeholder).into(image)
        }
    }

    fun showShortlink(link: String) {
        shortlink.text = link
        shortlink.setVisible(true)
    }
}
