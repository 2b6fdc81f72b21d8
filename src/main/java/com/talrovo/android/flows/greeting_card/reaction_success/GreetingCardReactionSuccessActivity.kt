/*
 * Shows a confirmation screen after a greeting card reaction, with buttons to send a card, start
 * an invitation, or close, and an embedded placement area. It reads a serialized card overview and
 * an emoji string from the launching intent. The view model is built with the overview's event id.
 * Each map the view model emits is handed to `Rokt.execute` and rendered into the screen's widget.
 * The intent must be read before the view model is first touched.
 */
package com.talrovo.android.flows.greeting_card.reaction_success

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.GreetingCardOverviewData
import com.raltetia.roktsdk.Rokt
import x3.ActivityGreetingCardReactionSuccessBinding
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.GreetingCardReactionViewModel

class GreetingCardReactionSuccessActivity: AppCompatActivity() {
    private lateinit var binding: ActivityGreetingCardReactionSuccessBinding
    private lateinit var greetingCardOverview: GreetingCardOverviewData
    /**
     * The Koin delegate is lazy: this parameter block runs on first access of `viewModel` and
     * reads the lateinit overview, so that access must follow `readIntentExtras`.
     */
    private val viewModel by viewModel<GreetingCardReactionViewModel> {
        parametersOf(greetingCardOverview.eventId)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingCardReactionSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after the binding is inflated, because it writes to `recipientName`. It must
        // also run before `observeRoktEvents`, which is the first access of `viewModel`; otherwise
        // the lateinit overview throws.
        readIntentExtras()
        setupClickListeners()
        observeRoktEvents()
        viewModel.initialize()
        viewModel.trackScreenView()
    }

    private fun readIntentExtras() {
        // The cast throws if the extra is missing or holds another type, so callers must always
        // supply it.
        greetingCardOverview = intent.getSerializableExtra("greeting_card_overview") as GreetingCardOverviewData
        binding.recipientName.text = intent.getStringExtra("emoji")
    }

    private fun observeRoktEvents() {
        // The activity is the lifecycle owner, so emissions are delivered only while it is started
        // and stop after it is destroyed.
        viewModel.roktEvents.observe(this) { map ->
            onRoktEvent(map)
        }
    }

    private fun onRoktEvent(map: Map<String, String>) {
       executeRokt(map)
    }

    private fun executeRokt(map: Map<String, String>) {
        // The widget is passed under the placeholder key "RoktEmbedded1" inside a `WeakReference`,
        // so the map does not keep the view tree alive after the activity goes away.
        Rokt.execute("RoktExperience", map, RoktCallbackHandler(), hashMapOf("RoktEmbedded1" to WeakReference(binding.greetingCardReactionSuccessRoktWidget)))
    }
    private fun setupClickListeners() {
        binding.greetingCardBtn.setOnClickListener { onSendGreetingCardClicked(it) }
        binding.invitationBtn.setOnClickListener { onSendInvitationClicked(it) }
        binding.closeBtn.setOnClickListener { onCloseClicked(it) }
    }

    private fun onSendGreetingCardClicked(view: View) {
        viewModel.trackEvent("recipientSendGreetingCard")
    }

    private fun onSendInvitationClicked(view: View) {
        viewModel.trackEvent("recipientSendInvitation")
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("start_feature_invitations", true)
        // With `CLEAR_TOP`, an existing `HomeActivity` in the task has the activities above it
        // removed. This screen also finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }


    private fun onCloseClicked(view: View) {
        finish()
    }

    companion object {

    }

    private class RoktCallbackHandler() : Rokt.RoktCallback {
        override fun onLoad() {
        }

        override fun onUnload(reason: Rokt.UnloadReasons) {
        }

        override fun onShouldShowLoadingIndicator() {

        }

        override fun onShouldHideLoadingIndicator() {
        }
    }

}
