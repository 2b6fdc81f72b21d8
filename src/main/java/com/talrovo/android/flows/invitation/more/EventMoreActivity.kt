/*
 * Hosts EventMoreFragment for the event id passed in by the start helper, inside a generic
 * fragment container with the up button enabled.
 */
package com.talrovo.android.flows.invitation.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.talrovo.R
import l5.EventMoreFragment
import common.MissingArgumentException

class EventMoreActivity : BaseActivity() {
    /**
     * Read lazily on first use in onCreate; a missing extra throws MissingArgumentException
     * instead of passing null on.
     */
    private val eventId by lazy { intent.getStringExtra("eventId") ?: throw MissingArgumentException("eventId") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.generic_fragment_container_activity)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragment = EventMoreFragment.newInstance(eventId)
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment added earlier, so the new instance goes unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    companion object {
        fun start(context: Context, eventId: String) {
            context.startActivity(Intent(context, EventMoreActivity::class.java).apply {
                putExtra("eventId", eventId)
            })
        }
    }
}
