// Stand-in for Google Maps' LatLng (play-services-maps is not served here): a point's latitude and longitude,
// as the Places stand-in hands it out.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
