/*
 * Wraps the Google Places SDK in RxJava Observables for address search. autocomplete turns a typed
 * term into a list of AutocompleteResult predictions restricted to the US. fetchPlaceById turns a
 * chosen prediction's id into a PlaceInfo, reverse-geocoding its coordinates into an Address when
 * it can. Both calls share one placesClient and one session token created at construction. Each
 * Observable sends its request only when subscribed, and passes through applySchedulers.
 */
package com.talrovo.android.models

import android.content.Context
import android.location.Geocoder
import android.util.Base64
import extensions.applySchedulers
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.Observable
import java.io.IOException
import java.util.Locale

private const val USA = "US"
class GooglePlacesWrapper(val context: Context) {
    private val geocoder = Geocoder(context, Locale.getDefault())
    /**
     * Created once per wrapper, so every autocomplete call from this instance uses the same
     * session.
     */
    private val sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Fields that fetchPlaceById requests; LAT_LNG is needed for the reverse-geocoding step.
     */
    private val placeFields = listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG)
    private val placesClient: PlacesClient

    init {
        val api_base_64 = "QUl6YVN5Q1pNT1M1dTdBR0RnbUoyWWUzN1lvN0pwSmRwOEFoWVBF".toByteArray()
        // The key is kept Base64-encoded and decoded here, and Places.initialize must run before
        // createClient.
        val api_key = String(Base64.decode(api_base_64, Base64.DEFAULT));
        Places.initialize(context, api_key)
        placesClient = Places.createClient(context)
    }

    /**
     * Emits a single list of predictions and completes, or errors with the SDK failure; no matches
     * give an empty list.
     */
    fun autocomplete(term: String): Observable<List<AutocompleteResult>> {
        return Observable.create<List<AutocompleteResult>> { emit ->
            FindAutocompletePredictionsRequest.builder()
                .setQuery(term)
                .setSessionToken(sessionToken)
                .setCountry(USA)
                .build().let { request ->
                    placesClient.findAutocompletePredictions(request)
                        .addOnSuccessListener { response ->
                            emit.onNext(response.autocompletePredictions.map { prediction ->
                                AutocompleteResult(prediction)
                            })
                            emit.onComplete()
                        }
                        .addOnFailureListener { ex ->
                            emit.onError(ex)
                            emit.onComplete()
                        }
                }
        }.applySchedulers()
    }

    /**
     * Emits one PlaceInfo and completes; geocoding trouble never fails the stream, it only leaves
     * address null.
     */
    fun fetchPlaceById(id: String): Observable<PlaceInfo> {
        return Observable.create<PlaceInfo> { emitter ->
            FetchPlaceRequest.newInstance(id, placeFields).let { request ->
                placesClient.fetchPlace(request).addOnSuccessListener { response ->
                    val placeInfo = PlaceInfo(response.place)
                    // Without coordinates there is nothing to geocode, so address stays null.
                    response.place.latLng?.let { address ->
                        val results = try {
                            // Asks for at most one match; an IOException, such as having no
                            // network, is treated like getting no result.
                            geocoder.getFromLocation(address.latitude, address.longitude, 1)
                        } catch (e: IOException) {
                            null
                        }

                        if (results != null && results.isNotEmpty()) {
                            placeInfo.address = results.first()
                        }
                    }
                    emitter.onNext(placeInfo)
                    emitter.onComplete()
                }.addOnFailureListener { ex ->
                    // tryOnError: a failure after the subscriber has gone is dropped, not rethrown.
                    emitter.tryOnError(ex)
                }
            }
        }.applySchedulers()
    }
}
