package com.talrovo.android.models.carousel

/**
 * This is an enum representing various carousel types.
 */
enum class CarouselType {
    /**
     * DEFAULT is the value Carouseltem.carouselType takes when none is given.
     */
    TRENDING, ARTIST_SPOTLIGHT, DEFAULT
}
