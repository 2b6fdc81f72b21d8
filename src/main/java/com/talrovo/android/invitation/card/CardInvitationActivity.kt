/*
 * Hosts a CardInvitationFragment for the event id passed in the "eventId" extra and copies the
 * fragment's toolbarTitle LiveData into the action bar title. On first creation it adds a new
 * fragment. After recreation it instead re-attaches the observer to the fragment that the
 * FragmentManager restored, so title updates keep arriving.
 */
package com.talrovo.android.invitation.card

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.talrovo.R
import fragments.CardInvitationFragment

class CardInvitationActivity : BaseActivity() {

    lateinit var eventId: String

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the launching Intent has no "eventId" extra.
        eventId = intent.getStringExtra("eventId")!!
        setContentView(R.layout.activity_card_invitation)
        if (savedInstanceState == null) {
            val fragment = CardInvitationFragment.newInstance(eventId).also { fragment ->
                fragment.toolbarTitle.observe(this@CardInvitationActivity) { updateTitle(it) }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit()
        } else {
            (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CardInvitationFragment)?.let { fragment ->
                fragment.toolbarTitle.observe(this@CardInvitationActivity) { updateTitle(it) }
            }
        }
        // LiveData delivers to observers only once the activity is started, so titles arrive after
        // this action bar exists.
        val toolbar = findViewById<Toolbar>(R.id.simpleToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun updateTitle(text: String) {
        supportActionBar?.setTitle(text)
    }
}
