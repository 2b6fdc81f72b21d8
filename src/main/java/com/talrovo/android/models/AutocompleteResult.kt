/*
 * Wraps a Places autocomplete prediction and exposes its place id, primary text and secondary
 * text; passing null as the style leaves the matched text unstyled.
 */
package com.talrovo.android.models

import android.text.SpannableString

import com.google.android.libraries.places.api.model.AutocompletePrediction

data class AutocompleteResult(
        val autocompletePrediction: AutocompletePrediction
) {
  fun getPlaceId(): String = autocompletePrediction.placeId
  fun getPrimary(): SpannableString = autocompletePrediction.getPrimaryText(null)
  fun getSecondary(): SpannableString = autocompletePrediction.getSecondaryText(null)
}
