/*
 * Splits a batch of platform events into two paths. Every event whose type is not
 * SignalSdkDiagnostic becomes a NetworkEvent carrying the token stored in viewModel.tokenMap for
 * its pluginId, and the whole batch goes out in one sendEvents call. Diagnostic events go one by
 * one to the diagnostic repository, deduplicated by message through
 * viewModel.sentDiagnosticsMessages, and a stack trace reporting a selector mismatch also triggers
 * an unload.
 */
package com.raltetia.roktsdk

import Ia.PlatformEvent
import Ia.SignalType
import ca.Severity
import za.NetworkEvent
import za.NetworkEventAttribute
import java.util.UUID

internal class PlatformEventsHandler(
    private val events: List<PlatformEvent>,
    private val viewModel: RoktViewModel
) {

    suspend operator fun invoke() {
        // An empty list, or one holding only diagnostics, skips network sending entirely.
        val nonDiagnosticSignalTypes = events.filter { it.type != SignalType.SignalSdkDiagnostic }
        if (nonDiagnosticSignalTypes.isNotEmpty()) {
            val networkEvents = nonDiagnosticSignalTypes.map {
                // Each event gets a fresh random UUID as its id; a plugin with no stored token
                // sends an empty string, and missing extras become an empty attribute list.
                NetworkEvent(
                    name = it.name,
                    type = it.type.toNetworkEventType(),
                    parent = it.pluginId,
                    jwtToken = viewModel.tokenMap[it.pluginId] ?: "",
                    key = it.selector,
                    id = UUID.randomUUID().toString(),
                    sdkEventAttributes = it.extras?.map { (key, value) ->
                        NetworkEventAttribute(key, value)
                    } ?: emptyList(),
                    platformEventAttributes = it.attributes.map { attribute ->
                        NetworkEventAttribute(attribute.key, attribute.value)
                    },
                )
            }
            if (networkEvents.isNotEmpty()) {
                viewModel.eventRepository.sendEvents(networkEvents)
            }
        }

        val callbackEvents = events.filter { it.type == SignalType.SignalSdkDiagnostic }
        if (callbackEvents.isNotEmpty()) {
            callbackEvents.forEach {
                val diagnosticMessage = it.extras?.get("stacktrace")
                if (diagnosticMessage?.contains("Plugin targetElementSelector does not match the location") == true) {
                    viewModel.sendUnload(
                        Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER
                    )
                }

                // A null message is also recorded, so only the first diagnostic without a
                // stacktrace is sent, with an empty message.
                if (diagnosticMessage !in viewModel.sentDiagnosticsMessages) {
                    viewModel.sentDiagnosticsMessages.add(diagnosticMessage)
                    viewModel.roktDiagnosticRepository.sendDiagnostics(
                        9,
                        message = diagnosticMessage ?: "",
                        Severity.WARNING,
                        callStack = it.name
                    )
                }
            }
        }
    }
}
