/*
 * Groups the home page sections: hero entries, popular categories, carousels, the HpUploadYourOwn
 * block and artists, each read by Gson from its hp_-prefixed key.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

data class HpAllData(
    @SerializedName("hp_hero")
    val hp_hero: List<HpHero>,
    @SerializedName("hp_pop_cats")
    val hp_pop_cats: HpPopCats,
    @SerializedName("hp_carousels")
    val hp_carousels: List<HpCarouselObject>,
    @SerializedName("hp_uyo")
    val hp_uyo: HpUploadYourOwn,
    @SerializedName("hp_artist")
    val hp_artist: List<HpArtist>,
)
