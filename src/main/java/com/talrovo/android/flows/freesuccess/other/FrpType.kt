package com.talrovo.android.flows.freesuccess.other

/** The create and invite screens' name for the result page's entry type (CREATE, INVITE_MORE). */
typealias FrpType = FrpEntryType
