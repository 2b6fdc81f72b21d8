/*
 * Posts diagnostics through NetworkService in two ways. log fires and forgets in the given scope.
 * sendDiagnostics suspends until the post returns, so any exception the post throws reaches its
 * caller.
 */
package data

import com.raltetia.roktsdk.DiagnosticSignal
import diagnostics.Severity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.api.NetworkService
import network.diagnostics.DiagnosticRequest

/**
 * Reports the SDK's failures and notes to the offers backend.
 */
class DiagnosticRepository(
    private val networkService: NetworkService,
    private val diagnosticScope: CoroutineScope,
) {
    /**
     * Sent in the diagnostic scope, so the caller does not wait for it.
     */
    fun log(
        tag: DiagnosticSignal,
        callStack: String,
        severity: Severity = Severity.ERROR,
        sessionId: String? = null,
        additionalInfo: Map<String, String> = emptyMap(),
    ) {
        // The launched job is not kept, so only cancelling the scope can stop it.
        diagnosticScope.launch {
            networkService.postDiagnostics(sessionId, DiagnosticRequest(tag.name, callStack, severity.name, additionalInfo))
        }
    }

    suspend fun sendDiagnostics(
        errorCode: Int,
        message: String,
        level: Severity,
        callStack: String = "",
        attributes: Map<String, String> = emptyMap(),
    ) {
        // No session id is sent. The error code becomes the tag text, so 12 is sent as "12". The
        // message is added to the attributes and replaces any "message" key already there.
        networkService.postDiagnostics(
            null,
            DiagnosticRequest(errorCode.toString(), callStack, level.name, attributes + ("message" to message)),
        )
    }
}
