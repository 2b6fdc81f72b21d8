/*
 * Each constant carries its sponsor string, used as cache key and match value.
 */
package com.talrovo.android.repositories

enum class SponsoredRegistry(val sponsor: String) {
    PAMPERS("pampers")

}
