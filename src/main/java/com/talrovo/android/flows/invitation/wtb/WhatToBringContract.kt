package com.talrovo.android.flows.invitation.wtb

/** A row of the what-to-bring list: an item that the host asked for, or the items that guests added. */
sealed class WhatToBringItem {
    abstract val contributions: List<Contribution>

    data class Item(val id: String, val name: String, val remaining: Int, val quantity: Int,
                    override val contributions: List<Contribution>) : WhatToBringItem()

    data class Other(override val contributions: List<Contribution>) : WhatToBringItem()
}

/**
 * One guest's sign-up for an item ([name] says who brings how many of what), or, with
 * [quantity] 0, the signed-in guest's open place to sign up for it.
 */
data class Contribution(val itemId: String, val name: String, val quantity: Int, val mine: Boolean, val position: Int)

/** What the what-to-bring screen shows. */
data class WhatToBringState(val items: List<WhatToBringItem>? = null, val scrollPosition: Long? = null, val clearInput: Boolean = false)

/** What the user does on the what-to-bring screen. */
sealed class UiEvent {
    data class AddOtherItem(val name: String) : UiEvent()
    object Cancel : UiEvent()
    data class SignUp(val itemId: String, val quantity: Int) : UiEvent()
    data class RemoveClicked(val itemId: String, val position: Int) : UiEvent()
    data class RemoveItem(val itemId: String, val position: Int) : UiEvent()
    object RsvpRequired : UiEvent()
    /** The "bring something else" row: opens the input for another item. */
    object ItemClicked : UiEvent()
}

/** What the what-to-bring screen does once, in answer to the view model. */
sealed class ViewEffect {
    object ShowRsvpRequired : ViewEffect()
    object OpenRsvp : ViewEffect()
    data class ShowRemoveDialog(val itemId: String, val position: Int) : ViewEffect()
}
