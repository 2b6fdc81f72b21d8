/*
 * Pairs a page instance GUID with a token as one immutable value.
 */
package app.style

data class PlacementContextModel(
    val pageInstanceGuid: String,
    val token: String
)
