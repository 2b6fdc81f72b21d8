@file:JvmName("TemplateKt")

package com.talrovo.android.legacy.api.jsonobject

/**
 * Default order based on template popularity (highest to lowest).
 */
val orderByDecreasingPopularity = Comparator<Template> { lhs, rhs ->
    when {
        // The result is inverted, so higher popularity sorts first, e.g. 0.9 before 0.4.
        lhs.popularity < rhs.popularity -> 1
        lhs.popularity > rhs.popularity -> -1
        else -> 0
    }
}

val orderByDisplayName = OrderByDisplayName()
