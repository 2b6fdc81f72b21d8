/*
 * Shows who voted for one poll option by hosting QViewRecipientsFragment, with its header and
 * search hidden, for the vote passed in the intent. The start helper packs the vote, the option
 * text, the voter count and the event id into extras that onCreate reads back; the option text and
 * count also make up the toolbar title.
 */
package com.talrovo.android.flows.invitation.messaging.poll

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.QViewRecipientsFragment
import voting.PollVote

class ViewPollVotersActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_view_poll_voters)

        val toolbar = findViewById<Toolbar>(R.id.simpleToolbar)
        setupToolbar(toolbar!!)

        // Keyed by a literal shared with start; a missing id fails here with a
        // NullPointerException.
        val eventId = intent.getStringExtra("eventId")!!
        QViewRecipientsFragment.newInstance(eventId).apply {
            showHeader = false
            showSearch = false
            pollVote = intent.getParcelableExtra(INTENT_EXTRA_VOTE)
            supportFragmentManager.beginTransaction()
                .replace(R.id.pollVotersFragment, this)
                .commit()
        }

        intent.getStringExtra(INTENT_EXTRA_POLLOPTION)?.let { pollOption ->
            val voterCount = intent.getIntExtra(INTENT_EXTRA_VOTERCOUNT, -1)
            // The count defaults to -1 when absent, so a title is set only for a positive count;
            // otherwise the title is left unchanged.
            if (voterCount > 0) {
                supportActionBar?.title = getString(R.string.poll_voters_title, pollOption, voterCount)
            }
        }
    }

    companion object {
        const val INTENT_EXTRA_VOTE = "vote"
        const val INTENT_EXTRA_POLLOPTION = "pollOption"
        const val INTENT_EXTRA_VOTERCOUNT = "voterCount"

        fun start(context: Context?, eventId: String, vote: PollVote, pollOption: String, voterCount: Int) {
            // Nothing is started when context is null.
            context?.let {
                it.startActivity(Intent(it, ViewPollVotersActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_VOTE, vote)
                    putExtra(INTENT_EXTRA_POLLOPTION, pollOption)
                    putExtra(INTENT_EXTRA_VOTERCOUNT, voterCount)
                    putExtra("eventId", eventId)
                })
            }
        }
    }
}
