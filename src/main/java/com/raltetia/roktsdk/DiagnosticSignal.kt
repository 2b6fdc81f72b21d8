package com.raltetia.roktsdk

/**
 * The code a diagnostic is reported under.
 */
enum class DiagnosticSignal {
    SignalInit, SignalExecute, SignalLoadFail, SignalInfo
}
