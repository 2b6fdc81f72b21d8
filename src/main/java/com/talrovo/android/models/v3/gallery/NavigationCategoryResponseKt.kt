/*
 * Category ids that toEventTypes drops from every group, so they never show up among the
 * selectable event types.
 */
@file:JvmName("NavigationCategoryResponseKt")

package com.talrovo.android.models.v3.gallery

private const val FEATURED_EVENTS_CATEGORY_ID = "featured"
private const val DYO_EVENTS_CATEGORY_ID = "design_your_own"
private const val VIRTUAL_EVENTS_CATEGORY_ID = "virtual_events"
internal val excludedCategories = listOf(VIRTUAL_EVENTS_CATEGORY_ID, DYO_EVENTS_CATEGORY_ID, FEATURED_EVENTS_CATEGORY_ID)
