/*
 * Shows an event message on its own screen. The start helper puts the text into the launch intent
 * under "message", and onCreate reads it back and binds a display form of it to the layout. It
 * then makes links in the text view tappable, running Linkify only when the raw text carries no
 * embedded links of its own.
 */
package com.talrovo.android.flows.invitation.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.StringUtils
import x3.ActivityViewEventMessageBinding

class ViewEventMessageActivity : BaseActivity() {

    companion object {

        fun start(context: Context?, message: String) {
            // A null context silently skips the launch.
            context?.let {
                val intent = Intent(context, ViewEventMessageActivity::class.java)
                intent.putExtra("message", message)
                it.startActivity(intent)
            }
        }
    }

    /**
     * A missing extra becomes an empty string, so both StringUtils calls get a non-null value.
     */
    private val message by lazy { intent.getStringExtra("message") ?: "" }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityViewEventMessageBinding =
            DataBindingUtil.setContentView<ActivityViewEventMessageBinding>(
                this,
                R.layout.activity_view_event_message
            )

        binding.setMessage(StringUtils.toDisplayText(message))
        // Queued with post so the movement method and Linkify act on the text view after the bound
        // text is set; link spans only respond to taps once LinkMovementMethod is installed.
        binding.messageText.post {
            binding.messageText.movementMethod = LinkMovementMethod.getInstance()
            if (!StringUtils.hasEmbeddedLinks(message)) {
                Linkify.addLinks(binding.messageText, Linkify.ALL)
            }

        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
