/*
 * Small Date helpers, and a wrapper that hands a styled-attribute TypedArray to a block.
 */
package utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import extensions.withStyledAttributes
import java.util.Calendar
import java.util.Date

/** A Calendar at this date. */
val Date.calendar: Calendar? get() = CalendarUtils.toCalendar(this)

/**
 * Equal dates count as before, since !after holds when both are the same instant.
 */
fun Date.isSameOrBefore(other: Date): Boolean = !after(other)

fun applyStyledAttributes(attrs: AttributeSet?, context: Context, styleable: IntArray, block: (TypedArray) -> Unit) =
    withStyledAttributes(attrs, context, styleable) { block(this) }
