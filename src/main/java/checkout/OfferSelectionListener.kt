package checkout

import com.talrovo.android.models.v3.purchase.Offer

/** Told which offer the user picked on the package list. */
interface OfferSelectionListener {
    fun onOfferSelected(offerSelected: Offer)
}
