/*
 * Holds the navigation controller, coroutine scope and window measurements for the SDK's Compose
 * UI, and rememberRoktSdkState creates it and keeps it across recompositions.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.DpSize
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

class RoktSdkState(
    val navController: NavController,
    val coroutineScope: CoroutineScope,
    val windowSize: DpSize,
    val breakpoint: Int
) {
    /**
     * Reading this inside a composable subscribes to back stack changes, so the caller recomposes
     * on navigation; it is null while the back stack has no entry.
     */
    val currentDestination: NavDestination? @Composable get() = navController.currentBackStackEntryAsState().value?.destination

    fun onBackClick() {
        navController.navigateUp()
    }

    fun onNextOffer() {
        navController.navigateUp()
    }

    fun onOfferChanged() {
        navController.navigateUp()
    }
}

@Composable
fun rememberRoktSdkState(
    windowSize: DpSize,
    breakpoint: Int,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavController = rememberNavController()
) = remember(navController, coroutineScope, windowSize, breakpoint) {
    // A new state is built only when one of the four keys changes, for example when windowSize
    // changes after a rotation.
    RoktSdkState(navController, coroutineScope, windowSize, breakpoint)
}
