/*
 * Wraps a saved experience response so that invoking the handler passes it to the view model's
 * handleSavedExperience.
 */
package com.raltetia.roktsdk

import network.model.PartnerExperienceResponse

internal class SavedExperienceHandler(
    private val model: RoktViewModel,
    private val experience: PartnerExperienceResponse
) {
    suspend operator fun invoke() {
        model.handleSavedExperience(experience)
    }
}
