package ui

import com.talrovo.R

/** Ids of the views that several screens share. */
object ViewIds {
    val backButton: Int = R.id.backButton
    val bottomNavigation: Int = R.id.nav
}
