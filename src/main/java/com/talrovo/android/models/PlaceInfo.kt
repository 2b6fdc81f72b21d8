/*
 * Pairs a fetched Place with an optional reverse-geocoded Address, which is filled in after
 * construction.
 */
package com.talrovo.android.models

import android.location.Address
import com.google.android.libraries.places.api.model.Place

data class PlaceInfo(val place: Place, var address: Address? = null)
