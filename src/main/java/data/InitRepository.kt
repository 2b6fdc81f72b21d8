package data

import network.api.NetworkInitResponse
import network.api.NetworkService

/**
 * The SDK's settings from the offers backend.
 */
class InitRepository(private val networkService: NetworkService) {
    suspend fun fetchInit(): NetworkInitResponse = networkService.fetchInit()
}
