/*
 * Renders one Contribution into an inflated row and reports its button taps as UiEvents to the
 * listener set by setUiEventListener. A zero quantity marks the guest's open place, which shows
 * the quantity picker and a sign-up action. Any other quantity shows the name and count, with a
 * remove action visible only on the guest's own sign-up.
 */
package com.talrovo.android.flows.invitation.wtb

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talrovo.R
import extensions.setVisible
import x3.ViewWhatToBringContributorBinding

/**
 * One sign-up in a what-to-bring row. The signed-in guest's own sign-up can be taken back; their
 * open place has a quantity picker and a button to sign up.
 */
class ContributionView(context: Context, parent: ViewGroup) : FrameLayout(context) {

    private val binding = ViewWhatToBringContributorBinding.inflate(LayoutInflater.from(context), this, true)
    private var uiEventListener: (UiEvent) -> Unit = {}

    fun setUiEventListener(listener: (UiEvent) -> Unit) {
        uiEventListener = listener
    }

    fun bind(contribution: Contribution) {
        // Quantity 0 is the marker that rows() in WhatToBringViewModel gives the open place.
        val open = contribution.quantity == 0
        binding.contributorName.text = if (open) context.getString(R.string.wtb_i_will_bring) else
            context.getString(R.string.wtb_contribution, contribution.name, contribution.quantity)
        binding.contributorQuantity.setVisible(open)
        binding.contributorAction.setVisible(contribution.mine)
        binding.contributorAction.setText(if (open) R.string.wtb_sign_up else R.string.wtb_remove)
        // The picker's quantity is read at tap time, so picking 2 and then tapping sends
        // SignUp(itemId, 2); the view model checks the range.
        binding.contributorAction.setOnClickListener {
            uiEventListener(
                if (open) UiEvent.SignUp(contribution.itemId, binding.contributorQuantity.quantity)
                else UiEvent.RemoveClicked(contribution.itemId, contribution.position)
            )
        }
    }
}
