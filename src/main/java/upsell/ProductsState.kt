package upsell

/** The packages that the upsell lists: each offer's id, name and store price. */
data class ProductsState(val products: List<Product>) {
    data class Product(val offerId: String, val name: String, val price: String, val isEvitePro: Boolean)
}
