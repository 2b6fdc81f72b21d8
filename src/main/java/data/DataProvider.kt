/*
 * Declares what an implementation must supply to reach the offers backend: its base URL and
 * header, the mapper to domain models, one repository per concern, and the coroutine scope that
 * outlives screens.
 */
package data

import kotlinx.coroutines.CoroutineScope

/**
 * The offers backend's address and the repositories that talk to it.
 */
interface DataProvider {
    val baseUrl: String
    val header: String
    val domainMapper: DomainMapper
    val layoutRepository: LayoutRepository
    val eventRepository: EventRepository
    val initRepository: InitRepository
    val fontRepository: FontRepository
    val diagnosticRepository: DiagnosticRepository
    val timingsRepository: TimingsRepository
    val roktCoroutineApplicationScope: CoroutineScope
    val roktSignalViewedRepository: RoktSignalViewedRepository
    val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository
}
