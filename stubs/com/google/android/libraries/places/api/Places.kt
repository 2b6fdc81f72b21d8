// Stand-in for the Google Places SDK (not served here, and its server can't be reached): the few classes the
// app calls. Its client answers from the platform Geocoder: predictions are the places found by name, a place
// is fetched back from its id (its point and name).
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @JvmStatic
    fun initialize(context: Context, apiKey: String) {}

    @JvmStatic
    fun createClient(context: Context) = PlacesClient(context.applicationContext)
}
