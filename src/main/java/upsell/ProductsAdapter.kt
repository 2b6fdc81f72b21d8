/*
 * Lists one row per product followed by one footer row. The layout resource id serves as the view
 * type, so onCreateViewHolder inflates it directly. setProducts replaces the list and rebinds
 * every row.
 */
package upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R

/** The upsell's packages, each bought by a tap ([onSelect] gets its offer id), then a promo code row. */
class ProductsAdapter(
    private val onPromoCode: () -> Unit,
    private val onSelect: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var products: List<ProductsState.Product> = emptyList()

    fun setProducts(products: List<ProductsState.Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * The extra row is the footer, so an empty list still shows the footer at position 0.
     */
    override fun getItemCount() = products.size + 1

    /**
     * With 3 products, positions 0 to 2 use item_offer and position 3 uses the footer.
     */
    override fun getItemViewType(position: Int) = if (position < products.size) R.layout.item_offer else R.layout.item_offers_footer

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position >= products.size) {
            view.findViewById<View>(R.id.promo_code_button)!!.setOnClickListener { onPromoCode() }
            // The footer offers only the promo code, so its purchase button is hidden.
            view.findViewById<View>(R.id.purchase_button)!!.visibility = View.GONE
            return
        }
        val product = products[position]
        view.findViewById<TextView>(R.id.offer_title)!!.text = product.name
        view.findViewById<TextView>(R.id.offer_price)!!.text = product.price
        // The row is never marked as selected here; a tap only passes the offer id to onSelect.
        view.findViewById<View>(R.id.offer_selected)!!.visibility = View.GONE
        view.setOnClickListener { onSelect(product.offerId) }
    }
}
