/*
 * Gives FrpActivity's Rokt placement a callback whose four overrides have empty bodies, so
 * placement events change nothing on screen.
 */
package com.talrovo.android.flows.freesuccess

import com.raltetia.roktsdk.Rokt

/**
 * Rokt callback that ignores all placement events.
 */
class FrpRoktCallback : Rokt.RoktCallback {
    override fun onLoad() {
    }

    override fun onUnload(reason: Rokt.UnloadReasons) {
    }

    override fun onShouldShowLoadingIndicator() {
    }

    override fun onShouldHideLoadingIndicator() {
    }
}
