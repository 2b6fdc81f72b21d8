/*
 * Shows the participants of an event: start puts the event id into an intent extra, and onCreate
 * reads it back and hosts a read-only recipients fragment in participants mode.
 */
package com.talrovo.android.flows.invitation.messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.QViewRecipientsFragment

class QParticipantsActivity : BaseActivity() {

    // region Rendering
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_q_participants)

        val simpleToolbar = findViewById<Toolbar>(R.id.simpleToolbar)
        setupToolbar(simpleToolbar!!)

        // The key must match the one written in start; a missing id throws here, since the value
        // is forced non-null.
        val eventId = intent.getStringExtra("QParticipants#eventId")!!
        val fragment = QViewRecipientsFragment.newInstance(eventId)

        fragment.setParticipantsMode(true)
        fragment.setEditable(false)

        // replace swaps out any fragment already in the container instead of adding another on
        // top.
        supportFragmentManager.beginTransaction().replace(R.id.qViewRecipientsFragment, fragment).commit()
    }
    // endregion

    // region Navigator
    companion object {

        fun start(
            context: Context?,
            eventId: String
        ) {
            // A null context makes start do nothing.
            context?.let {
                val intent =
                    Intent(it, QParticipantsActivity::class.java).apply {
                        putExtra("QParticipants#eventId", eventId)
                    }

                it.startActivity(intent)
            }
        }
    }
    // endregion
}
