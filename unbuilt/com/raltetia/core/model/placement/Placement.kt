/*
 * Extension helpers that map a placement signal type onto the core signal enum and render a
 * creative link as an HTML anchor.
 */
package com.raltetia.core.model.placement

import signal.CoreSignalType

fun SignalType.toCoreSignalType(): CoreSignalType {
    // This when has no else branch, so a new SignalType case fails to compile until it is mapped
    // here.
    return when (this) {
        SignalType.SignalResponse -> CoreSignalType.SignalResponse
        SignalType.SignalGatedResponse -> CoreSignalType.SignalGatedResponse
    }
}

fun CreativeLink.toHtmlLink(): String {
    return "<a href=\"${this.url}\">${this.text}</a>"
}
