package com.talrovo.android.legacy.api.jsonobject

/**
 * Position and size properties
 *
 * @property x The horizontal position
 * @property y The vertical position
 * @property width The width
 * @property height The height
 */
data class Properties(val height: Double?, val width: Double, val x: Double, val y: Double)
