package com.talrovo.android.flows.freesuccess.other

/** The fabric invite screen's name for the result page's info builder. */
object FrpData {
    class Builder : FrpIntents.FrpIntentBuilder()
}
