/*
 * Wraps one name so that list entries with a name field deserialize into it.
 */
package com.talrovo.android.legacy.api.jsonobject

class WrappedName (
        nm: String = ""
) {
    var name:String = nm
}
