/*
 * Data class bundling six fields; equals and hashCode compare them all.
 */
package app.style

import ud.b_2

data class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContextModel,
    val plugins: b_2,
    val options: ExperienceOptions
)
