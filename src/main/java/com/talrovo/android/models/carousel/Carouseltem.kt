package com.talrovo.android.models.carousel

/**
 * This is a data class representing a carousel item.
 *
 * @property isPremium Boolean indicating whether the item is premium or not.
 * @property url The URL associated with the item.
 * @property featureText The text description of the item.
 * @property featureTitle The title of the item.
 * @property featureAttribution The attribution or source information of the item.
 * @property itemType The type of the item.
 * @property templateName The name of the template associated with the item.
 * @property categoryId The ID of the category to which the item belongs.
 * @property carouselType The type of the carousel to which the item belongs.
 * @property linkType The type of link associated with the item.
 */
data class Carouseltem(
    val isPremium: Boolean,
    val url: String,
    val featureText: String,
    val featureTitle: String,
    val featureAttribution: String,
    val itemType: ItemType = ItemType.DEFAULT,
    val templateName: String,
    val categoryId: String = "",
    val carouselType: CarouselType = CarouselType.DEFAULT,
    val linkType:String
)
