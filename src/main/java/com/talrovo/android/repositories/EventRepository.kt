/*
 * Keeps an in-memory map of event details keyed by event id in front of the remote event service,
 * and combines events with guest lists from a cached guest-list repository. Reads go through
 * getEvent, which returns the cached entry or falls back to reloadEvent; reloadEvent fetches,
 * stores the result and announces the id. Most mutating calls hit the service first, then drop or
 * replace the cached entry and push the event id into a relay so observers can re-read. Any call
 * that needs the user id throws when no user is signed in.
 */
package com.talrovo.android.repositories

import logging.AppLogger

import extensions.applySchedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import com.talrovo.android.data.request.UploadGrantRequest
import com.talrovo.android.guests.data.GuestListImportRequest
import com.talrovo.android.guests.data.GuestListImportResponse
import com.talrovo.android.guests.data.ProfileEventsRequest
import com.talrovo.android.guests.data.ProfileEventsResponse
import com.talrovo.android.legacy.api.data.GuestTypeBody
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.EventData
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.SendEventPayload
import com.talrovo.android.models.v3.event.guests.Message
import com.talrovo.android.models.v3.event.guests.NotificationOptions
import com.talrovo.android.models.v3.event.guests.NotificationOptionsWrapper
import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.models.v4.invitation.summary.EventSummary

import api.ApiManager

import io.reactivex.Completable
import io.reactivex.Single

import inbox.Inbox

import java.io.File

import com.jakewharton.rxrelay2.PublishRelay

class EventRepository(
    private val userRepository: IUserRepository,
    val apiManager: ApiManager,
    private val guestListRepository: CachedGuestListRepository,
    var schedulers: SchedulerConfig = SchedulerConfig()
) {

    var eventDataRefreshed: Boolean = false

    private val eviteService = apiManager.eviteService
    private val photoService = apiManager.googleCloudStorageService

    /**
     * Filled by reloadEvent, getEventList and updateEvent; entries are dropped after mutations so
     * the next getEvent goes to the network.
     */
    private val cachedEvents = mutableMapOf<String, EventDetails>()

    /**
     * Emits only an event id, no payload; subscribers are expected to re-read through getEvent or
     * getCachedEvent.
     */
    val eventUpdatesSubject: PublishRelay<String> = PublishRelay.create()

    fun cancelEvent(eventId: String): Completable {
        return eviteService.cancelEvent(eventId)
            .andThen(
                Completable.fromAction {
                    cachedEvents.remove(eventId)
                    eventUpdatesSubject.accept(eventId)
                }
            )
    }

    /**
     * Unlike clearEvent, this emits nothing on the relay.
     */
    fun clearAllEvents() {
        cachedEvents.clear()
        guestListRepository.clearAll()
    }

    fun clearEvent(eventId: String) {
        cachedEvents.remove(eventId)
        guestListRepository.clear(eventId)
        eventUpdatesSubject.accept(eventId)
    }

    fun copyEvent(eventId: String): Single<EventData> {
        return eviteService.rxCopyInvitation(eventId)
            .flatMap { response ->
                val newEventId = response.eventDetails.event.id
                // The new id is announced before it is loaded; getEventData then misses the cache
                // and fetches it through reloadEvent.
                eventUpdatesSubject.accept(newEventId)
                getEventData(newEventId)
            }
            .applySchedulers(schedulers)
    }

    /**
     * The created id is normally not cached yet, so getEvent falls through to reloadEvent, which
     * caches it and emits the id.
     */
    fun createEvent(event: Event): Single<EventDetails> {
        return eviteService.createEvent(event)
            .flatMap { response ->
                getEvent(response.eventDetails.event.id)
            }
            .applySchedulers(schedulers)
    }

    /**
     * The event may come from the cache; getReloadedEventData below is the same chain but always
     * fetches the event from the network.
     */
    fun getEventData(eventId: String): Single<EventData> {
        return getEvent(eventId)
            .flatMap { event ->
                guestListRepository.guestsForEvent(eventId).map { Pair(it, event) }
            }
            .map { (message, event) ->
                EventData(getUserId(), event, message.guestList, message.summary)
            }
            .applySchedulers(schedulers)
    }

    fun getEventList(
        mode: Inbox.Mode,
        sortOrder: String,
        paginateBy: Int
    ): Single<List<EventDetails>> {
        // Offset is fixed at 0, so only the first paginateBy events come back; each one overwrites
        // its cache entry without a relay emission.
        return eviteService.getRxInboxEvents(
            getUserId(),
            mode.toString().lowercase(),
            0,
            paginateBy,
            sortOrder,
            true,
            true
        )
            .map { response ->
                val events = response.eventDetails
                events.forEach { eventDetails ->
                    val eventId = eventDetails.event.id
                    cachedEvents[eventId] = eventDetails
                }
                events
            }
    }

    fun getPandemicSummary(eventId: String): Single<EventSummary> {
        return eviteService.getPandemicEventSummary(eventId).map { it.eventSummary }
    }

    fun getReloadedEventData(eventId: String): Single<EventData> {
        return reloadEvent(eventId)
            .flatMap { event ->
                guestListRepository.guestsForEvent(eventId).map { Pair(it, event) }
            }
            .map { (message, event) ->
                EventData(getUserId(), event, message.guestList, message.summary)
            }
            .applySchedulers(schedulers)
    }

    fun getSummary(eventId: String): Single<EventSummary> {
        return eviteService.getEventSummary(eventId).map { it.eventSummary }
    }

    /**
     * clearEvent also drops the guest list and emits once, and reloadEvent emits again on success,
     * so observers see two notifications.
     */
    fun refreshEvent(eventId: String): Single<EventDetails> {
        clearEvent(eventId)
        return reloadEvent(eventId)
    }

    fun reinstateCancelledEvent(eventId: String): Single<EventDetails> {
        return eviteService.reinstateCancelledEvent(eventId)
            .doOnSuccess {
                // The entry is removed before the flatMap, which forces getEvent to fetch the
                // reinstated state.
                cachedEvents.remove(eventId)
                eventUpdatesSubject.accept(eventId)
            }
            .flatMap { getEvent(eventId) }
    }

    fun reloadEvent(eventId: String, isShareableLink: Boolean = false): Single<EventDetails> {
        return eviteService.getEvent(eventId, true, isShareableLink)
            .map { it.eventDetails }
            .doOnSuccess { event ->
                cachedEvents[eventId] = event
                eventUpdatesSubject.accept(eventId)
            }
            .applySchedulers(schedulers)
    }

    /**
     * The cache and guest list are cleared only when removal completes; getUserId runs when this
     * method is called, not on subscription.
     */
    fun removeEvent(eventId: String): Completable =
        eviteService.removeEvent(getUserId(), eventId)
        .doOnComplete { clearEvent(eventId) }

    /**
     * Clearing the cache on success makes the following getEvent refetch; the id for that refetch
     * comes from response.message rather than the argument.
     */
    fun sendEvent(eventId: String, preventDraftListSend: Boolean = false): Single<EventDetails> {
        return eviteService
            .sendRxEvent(eventId, SendEventPayload(preventDraftListSend))
            .doOnSuccess { response ->
                clearEvent(eventId)
            }
            .doOnError { throwable ->
                throwable.message?.let { message ->
                    AppLogger.tag("EventRepository").error(message)
                }
            }
            .flatMap { response ->
                getEvent(response.message.event.id)
            }
            .applySchedulers(schedulers)
    }

    fun updateEvent(event: Event): Single<EventDetails> {
        return eviteService.updateEvent(event.id, event)
            .doOnSuccess { response ->
                val eventId = response.eventDetails.event.id
                // When the response lacks a template, the one from the cached details is reused,
                // else the cached event's own template; if neither exists it stays null. The
                // flatMap below then gets this entry straight from the cache without another
                // request.
                val eventDetails =
                    if (response.eventDetails.eventTemplate == null) {
                        response.eventDetails.copy(
                            eventTemplate = cachedEvents[eventId]?.eventTemplate
                                ?: cachedEvents[eventId]?.event?.eventTemplate
                        )
                    } else {
                        response.eventDetails
                    }
                cachedEvents[eventId] = eventDetails
                eventUpdatesSubject.accept(eventId)
            }
            .doOnError { it.printStackTrace() }
            .flatMap { response -> getEvent(response.eventDetails.event.id) }
            .applySchedulers(schedulers)
    }


    /**
     * Resolves an upload path, asks the service for an upload grant, posts the file with the
     * grant's form fields to the grant's URL, and only then invalidates the cached event.
     */
    fun updateEventCustomImage(eventId: String, image: File, mimetype: String): Completable {
        return eviteService
            .locateImageUploadPath("event_images", "event_custom_image")
            .map { it.replace("\\{event_id\\}".toRegex(), eventId) }
            .doOnNext { AppLogger.debug("requesting upload grant @ $it") }
            .flatMap { eviteService.requestUploadGrant(it, UploadGrantRequest(mimetype)) }
            .map { it.message }
            .flatMapCompletable { uploadGrant ->

                // Get body part from file and content type
                val filePart = image.asRequestBody(mimetype.toMediaTypeOrNull())
                // The file goes in a multipart field named "file", with the file's own name as the
                // filename.
                val filePartBody = MultipartBody.Part.createFormData("file", image.name, filePart)

                // Generate upload form of k/v pairs
                val uploadFormMap = uploadGrant.uploadForm.entrySet().associate { (key, value) ->
                    key to value.asString.toRequestBody(MultipartBody.FORM)
                }

                AppLogger.debug("uploading image to ${uploadGrant.uploadUrl}")
                // Each grant form value is sent as a text part beside the file; the response's
                // Location header is only logged.
                photoService.sendImage(uploadGrant.uploadUrl, uploadFormMap, filePartBody)
                    .doOnSuccess { AppLogger.debug("upload finished: ${it.raw().header("Location")}") }
                    .ignoreElement()
            }
            .doOnComplete {
                // Dropping the entry after upload means the next getEvent fetches details that
                // include the new image.
                cachedEvents.remove(eventId)
                eventUpdatesSubject.accept(eventId)
            }
    }

    fun updateGuestNotificationSettings(
        eventId: String,
        guestId: String,
        options: NotificationOptions
    ): Completable {
        val body = NotificationOptionsWrapper(options)
        // Unlike the other guest updates, this touches neither the cache nor the relay.
        return eviteService.patchRxGuestNotificationOptions(eventId, guestId, body)
    }

    fun updateGuestType(
        eventId: String,
        guestId: String,
        choosenGuestType: String
    ): Single<Response<Void>> {
        val guestTypeBody =
            GuestTypeBody(choosenGuestType)
        return eviteService.updateGuestType(eventId, guestId, guestTypeBody)
            .doOnSuccess {
                // Only the event entry is invalidated; the cached guest list for the event is left
                // as is.
                cachedEvents.remove(eventId)
                eventUpdatesSubject.accept(eventId)
            }
    }

    /**
     * The !! throws NullPointerException when no user is signed in.
     */
    private fun getUserId(): String = userRepository.getSignedInUser()!!.userId

    fun getCachedEvent(eventId: String): EventDetails? = cachedEvents[eventId]

    /**
     * A cache hit is returned as-is, with no schedulers applied and no relay emission;
     * isShareableLink affects only the network fetch on a miss.
     */
    fun getEvent(eventId: String, isShareableLink: Boolean = false): Single<EventDetails> {
        return cachedEvents[eventId]
            ?.let { Single.just(it) }
            ?: reloadEvent(eventId, isShareableLink)
    }

    fun getGuestListForEvent(eventId: String, retrieveAvatar: Boolean, includeSummary: Boolean): Single<Message> {
        return guestListRepository.guestsForEvent(
            eventId,
            retrieveAvatar,
            includeSummary
        )
    }

    fun importPastEventGuests(body: GuestListImportRequest): Single<GuestListImportResponse> {
        return eviteService.postGuestListImport(body)
    }

    /**
     * Uses the given userId rather than the signed-in user's, so it does not require a signed-in
     * user.
     */
    fun loadPastEvent(body: ProfileEventsRequest, userId: String): Single<ProfileEventsResponse> {
        return eviteService.getProfileEvents(userId, body)
    }

}
