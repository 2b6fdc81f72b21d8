/*
 * Lays out one row per offer and one footer row at the end, using the layout id as the view type
 * so each row type inflates its own layout. setOffers stores the list without notifying, so rows
 * redraw on setLimits or on the caller's own notify. Whether a row is checked is read from
 * FabricCreateSubscriptionActivity's selected offer while binding. Taps only reach the listener,
 * so a new selection shows once the rows are bound again.
 */
package offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import checkout.OfferSelectionListener
import com.talrovo.R
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateSubscriptionActivity
import com.talrovo.android.models.v3.event.EventLimits
import com.talrovo.android.models.v3.purchase.Offer

/**
 * The checkout's packages: one row per offer (its name, invitations and store price, the selected
 * one checked), then a row to enter a promo code and buy the selected package. A free event
 * ([isPureFree]) is offered the invitation packages only.
 */
class OffersAdapter(
    private val listener: OfferSelectionListener,
    private val isPureFree: Boolean,
    private val onPromoCode: () -> Unit,
    private val onPurchase: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var offers: List<Offer> = emptyList()
    private var limits: EventLimits? = null

    fun setOffers(offers: List<Offer>) {
        // A pure-free event drops every pro offer; for example, offers [basic, pro] become
        // [basic].
        this.offers = if (isPureFree) offers.filterNot { it.isEvitePro } else offers
    }

    fun setLimits(limits: EventLimits) {
        this.limits = limits
        notifyDataSetChanged()
    }

    /**
     * An id with no matching offer is shown as the id itself.
     */
    fun offerTitle(offerId: String): String =
        offers.find { it.offerId == offerId }?.name ?: offerId

    /**
     * A pro offer counts its per-event send limit, and any other offer counts its virtual
     * quantity, with null as 0. For example, a pro offer with maxSendsPerEvent 200 shows 200.
     */
    fun invitationCount(offer: Offer): Int = if (offer.isEvitePro) offer.maxSendsPerEvent else offer.virtualQuantity ?: 0

    /**
     * The extra position is the footer, which is present even when there are no offers.
     */
    override fun getItemCount() = offers.size + 1

    override fun getItemViewType(position: Int) = if (position < offers.size) R.layout.item_offer else R.layout.item_offers_footer

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Every position from offers.size on is the footer, which only wires its two buttons.
        if (position >= offers.size) {
            view.findViewById<View>(R.id.promo_code_button)!!.setOnClickListener { onPromoCode() }
            view.findViewById<View>(R.id.purchase_button)!!.setOnClickListener { onPurchase() }
            return
        }
        val offer = offers[position]
        view.findViewById<TextView>(R.id.offer_title)!!.text =
            view.context.getString(R.string.offer_title_count, offerTitle(offer.offerId.orEmpty()), invitationCount(offer))
        view.findViewById<TextView>(R.id.offer_price)!!.text = offer.price
        view.findViewById<RadioButton>(R.id.offer_selected)!!.isChecked =
            FabricCreateSubscriptionActivity.getSelectedOffer()?.offerId == offer.offerId
        // The row does not change its own radio button here; the check follows the selected offer
        // on the next bind.
        view.setOnClickListener { listener.onOfferSelected(offer) }
    }
}
