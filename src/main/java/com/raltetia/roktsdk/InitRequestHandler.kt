package com.raltetia.roktsdk

import app.raltetia.widget.describeError
import data.DiagnosticRepository
import data.FontRepository
import data.InitRepository
import ha.InitState
import ha.SdkFeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.api.NetworkInitResponse

/**
 * Fetches the init settings, applies their feature flags and session timeout, downloads the fonts
 * they list and marks the SDK initialised; a failure leaves it INIT_FAILED and emits nothing.
 */
class InitRequestHandler @Inject constructor(
    private val initRepository: InitRepository,
    private val fontRepository: FontRepository,
    private val roktSdkConfig: SdkFeatureFlags,
    private val diagnosticRepository: DiagnosticRepository,
) {
    fun init(fontPostScriptNames: Set<String>, fontFilePathMap: Map<String, String>): Flow<NetworkInitResponse> = flow {
        roktSdkConfig.initState = InitState.INIT_FAILED
        val response = initRepository.fetchInit()
        response.featureFlags.forEach { (key, flag) -> roktSdkConfig.overrideFlags[key] = flag.match }
        response.clientSessionTimeoutMilliseconds?.let { roktSdkConfig.sessionTimeoutMillis = it }
        fontRepository.downloadFonts(response.fonts.orEmpty(), fontPostScriptNames, fontFilePathMap.keys)
        roktSdkConfig.initState = InitState.INITIALZED
        emit(response)
    }.catch {
        diagnosticRepository.log(DiagnosticSignal.SignalInit, it.describeError())
    }
}
