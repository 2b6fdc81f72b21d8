// Stand-in for the Google Places SDK (see api/Places.kt): the client, its requests and responses.
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import java.util.Locale

class FindAutocompletePredictionsRequest private constructor(val query: String, val country: String?) {
    class Builder {
        private var query = ""
        private var country: String? = null
        fun setQuery(query: String) = apply { this.query = query }
        /**
         * The session token is dropped here, while Places uses it to group one autocomplete
         * session's requests for billing.
         */
        fun setSessionToken(token: AutocompleteSessionToken) = this
        fun setCountry(country: String) = apply { this.country = country }
        fun build() = FindAutocompletePredictionsRequest(query, country)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

/** Finds places by name with the Geocoder; a place id is "latitude,longitude,name". */
class PlacesClient(context: Context) {
    private val geocoder = Geocoder(context, Locale.getDefault())

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val task = TaskCompletionSource<FindAutocompletePredictionsResponse>()
        val answer = { found: List<Address> ->
            task.setResult(FindAutocompletePredictionsResponse(found
                .filter { request.country == null || it.countryCode == null || it.countryCode == request.country }
                .map { address ->
                    val name = address.featureName ?: address.getAddressLine(0) ?: request.query
                    AutocompletePrediction("${address.latitude},${address.longitude},$name", name,
                        listOfNotNull(address.locality, address.adminArea).joinToString(", "))
                }))
        }
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocationName(request.query, 5, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) = answer(addresses)
                    override fun onError(errorMessage: String?) = task.setException(IllegalStateException(errorMessage))
                })
            } else {
                @Suppress("DEPRECATION")
                answer(geocoder.getFromLocationName(request.query, 5).orEmpty())
            }
        } catch (e: Exception) {
            task.trySetException(e)
        }
        return task.task
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val parts = request.placeId.split(',', limit = 3)
        val point = parts.take(2).map { it.toDoubleOrNull() }
        if (parts.size < 3 || null in point) return Tasks.forException(IllegalArgumentException("Unknown place ${request.placeId}"))
        val latLng = LatLng(point[0]!!, point[1]!!)
        // The fields asked for are ignored and the address is always null here, while Places
        // returns the fields that the request names.
        return Tasks.forResult(FetchPlaceResponse(Place(request.placeId, parts[2], null, latLng)))
    }
}
