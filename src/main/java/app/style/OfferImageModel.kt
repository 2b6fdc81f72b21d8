/*
 * Holds an offer image's light and dark sources, its alt text and its title.
 */
package app.style

data class OfferImageModel(
    val light: String,
    val dark: String,
    val alt: String,
    val title: String
)
