package com.talrovo.android.models.carousel

/**
 * This is an enum representing various types of carousel items.
 */
enum class ItemType {
    /**
     * DEFAULT is the value Carouseltem.itemType takes when none is given.
     */
    DEFAULT, VIEW_MORE, LEFT_END_ITEM, RIGHT_END_ITEM
}
