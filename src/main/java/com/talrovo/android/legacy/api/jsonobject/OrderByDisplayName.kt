/*
 * Orders templates in descending order of displayName, falling back to name when displayName is
 * null.
 */
package com.talrovo.android.legacy.api.jsonobject

import java.util.Comparator

class OrderByDisplayName : Comparator<Template> {

    fun element(t: Template?): String {
        return if (t != null) {
            if (t.displayName != null) {
                t.displayName!!
            } else {
                t.name
            }
        } else {
            ""
        }
    }

    /**
     * The arguments are swapped to reverse the order: with "A" and "B", "B".compareTo("A") is
     * positive, so "B" comes first. A null template maps to "" and sorts last.
     */
    override fun compare(o1: Template?, o2: Template?): Int {
        val a = element(o2)
        val b = element(o1)
        return a.compareTo(b)
    }
}
