package hub

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talrovo.android.flows.invitation.messaging.model.BaseMessage
import com.talrovo.android.flows.invitation.messaging.model.BroadcastPayload
import com.talrovo.android.flows.invitation.messaging.model.CreateGroupPayload
import com.talrovo.android.flows.invitation.messaging.model.CreateQWidgetResponse
import com.talrovo.android.flows.invitation.messaging.model.CreateWidgetPayload
import com.talrovo.android.flows.invitation.messaging.model.QConstants
import com.talrovo.android.flows.invitation.messaging.model.GroupChat
import com.talrovo.android.flows.invitation.messaging.model.QAuthData
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.flows.invitation.messaging.model.QUsersGroups
import com.talrovo.android.flows.invitation.messaging.model.Status
import com.talrovo.android.flows.invitation.messaging.model.Widget
import com.talrovo.android.flows.invitation.messaging.model.WidgetActionPayload
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.v3.event.guests.Guest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import voting.PollVote

/**
 * The event's party-line messaging: the hub (thread) that is open, the guest's authorization from the
 * backend's tsunami service (which names the database paths of the event's messages, widgets and
 * groups), and the thread's messages and widgets, kept live from Firebase Realtime Database.
 */
class QMessageHubRepository(private val eviteService: EviteService) {
    private val database = FirebaseDatabase.getInstance()
    private var activeHub: QMessageHub? = null
    private var auth: QAuthData? = null
    private var eventId: String? = null

    val chatSubject: BehaviorRelay<List<QPartyLineMessage>> = BehaviorRelay.create()
    private val widgets = mutableMapOf<String, Widget>()
    private val widgetRelay: PublishRelay<Widget> = PublishRelay.create()
    private val deletedWidgetRelay: PublishRelay<String> = PublishRelay.create()
    private val usersGroups: BehaviorRelay<List<QUsersGroups>> = BehaviorRelay.create()
    private val hubsUpdated: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    fun getActiveHub(): QMessageHub? = activeHub

    /** Opens the hub: its messages are followed once the guest is authorized (updateGuest). */
    fun selectHub(hub: QMessageHub, reload: Boolean = false) {
        if (reload || hub.firebaseKey != activeHub?.firebaseKey) {
            activeHub = hub
            chatSubject.accept(emptyList())
            listen()
        }
    }

    /** Authorizes the event's guest with the backend, which names the database paths of the event. */
    fun updateGuest(eventId: String, guest: Guest): Single<QAuthData> =
        eviteService.authorizeGuest(eventId, guest.guestId).map {
            this.eventId = eventId
            auth = it
            listen()
            it
        }

    private fun ref(name: String): DatabaseReference? = auth?.refs?.get(name)?.let { database.getReference(it) }

    private fun follow(reference: DatabaseReference?, onChange: (DataSnapshot) -> Unit) {
        reference ?: return
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onChange(snapshot)
            override fun onCancelled(error: DatabaseError) {}
        }
        listeners += reference to listener
        reference.addValueEventListener(listener)
    }

    // Each screen's view model authorizes on its own io thread, so listen and clear take turns.
    @Synchronized
    private fun listen() {
        clear(keepHub = true)
        follow(ref("users_groups")) { snapshot ->
            usersGroups.accept(snapshot.children.mapNotNull { child ->
                child.getValue(QUsersGroups::class.java)?.also { it.firebaseKey = child.key }
            })
            val hubKey = activeHub?.firebaseKey
            val group = snapshot.children.firstOrNull { it.key == hubKey }?.getValue(QUsersGroups::class.java)
            hubsUpdated.accept(group?.isActive == false)
        }
        follow(ref("widgets")) { snapshot ->
            val current = snapshot.children.mapNotNull { child ->
                child.getValue(Widget::class.java)?.also { it.firebaseKey = child.key }
            }.associateBy { it.firebaseKey!! }
            (widgets.keys - current.keys).forEach { deletedWidgetRelay.accept(it) }
            current.values.filter { widgets[it.firebaseKey] != it }.forEach { widgetRelay.accept(it) }
            widgets.clear()
            widgets.putAll(current)
        }
        val hubKey = activeHub?.firebaseKey ?: return
        follow(ref("messages")?.child(hubKey)) { snapshot ->
            chatSubject.accept(snapshot.children.mapNotNull { child ->
                child.getValue(QPartyLineMessage::class.java)?.also { it.firebaseKey = child.key }
            })
        }
    }

    /** Stops following the database and, unless keepHub, forgets the open hub. */
    @Synchronized
    fun clear(keepHub: Boolean = false) {
        listeners.forEach { (reference, listener) -> reference.removeEventListener(listener) }
        listeners.clear()
        if (!keepHub) activeHub = null
    }

    /** Follows a database path while subscribed, each change mapped to a value. */
    private fun <T : Any> observe(reference: DatabaseReference?, map: (DataSnapshot) -> T): Observable<T> =
        Observable.create { emitter ->
            reference ?: return@create emitter.onComplete()
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) = emitter.onNext(map(snapshot))
                override fun onCancelled(error: DatabaseError) = emitter.onError(IllegalStateException(error.message))
            }
            emitter.setCancellable { reference.removeEventListener(listener) }
            reference.addValueEventListener(listener)
        }

    /** The event's status: when its guest list last changed, per guest. */
    fun observeStatus(): Observable<Status> = observe(ref("status")) { it.getValue(Status::class.java) ?: Status() }

    /** The signed-in guest's threads (the groups it is in), each with its last message, once both have loaded. */
    fun observeHubs(): Observable<List<QMessageHub>> = observe(ref("users_groups")) { it.children.toList() }.switchMapSingle { entries ->
        // Every hub's reads start at once; the list keeps the entries' order.
        Observable.fromIterable(entries).concatMapEager { entry ->
            Single.zip(once(ref("groups")?.child(entry.key!!)), once(ref("messages")?.child(entry.key!!))) { groupSnapshot, messages ->
                QMessageHub().apply {
                    firebaseKey = entry.key
                    isHidden = entry.getValue(QUsersGroups::class.java)?.isActive != true
                    val group = groupSnapshot.getValue(Map::class.java).orEmpty()
                    groupCategory = group["category"] as? String
                    groupName = group["name"] as? String
                    @Suppress("UNCHECKED_CAST")
                    users = group["users"] as? Map<String, Boolean>
                    val last = messages.children.mapNotNull { it.getValue(QPartyLineMessage::class.java) }.lastOrNull()
                    messageStub = last?.message
                    messageDate = last?.createdAt ?: 0
                    isRead = last?.seenBy?.containsKey(auth?.userId) ?: true
                }
            }.toObservable()
        }.toList()
    }

    /** The path's value, read once. */
    private fun once(reference: DatabaseReference?): Single<DataSnapshot> = observe(reference) { it }.firstOrError()

    private fun threadRef(): DatabaseReference? = activeHub?.firebaseKey?.let { ref("messages")?.child(it) }

    /** Adds the message to the open thread, as the signed-in guest. */
    fun sendMessage(message: String): Completable = Completable.defer {
        val thread = threadRef() ?: return@defer Completable.error(IllegalStateException("No thread is open"))
        val entry = BaseMessage().apply {
            createdBy = auth?.userId
            this.message = message
            seenBy = mapOf(auth?.userId.orEmpty() to System.currentTimeMillis())
        }
        activeHub?.takeIf { it.groupCategory == "h2g" && chatSubject.value.isNullOrEmpty() }?.let { register(it) }
        thread.push().setValue(entry)
        Completable.complete()
    }

    /** Registers a one-to-one thread for both people, where their hubs look, as the backend registers a group. */
    private fun register(hub: QMessageHub) {
        val members = hub.users.orEmpty() + (auth?.userId.orEmpty() to true)
        ref("groups")?.child(hub.firebaseKey!!)?.setValue(mapOf("createdBy" to auth?.userId, "users" to members, "category" to hub.groupCategory))
        members.keys.forEach { member ->
            ref("users_groups")?.parent?.child(member)?.child(hub.firebaseKey!!)?.setValue(mapOf("createdBy" to auth?.userId,
                "joinedTimestamp" to System.currentTimeMillis(), "isActive" to true))
        }
    }

    /** Broadcasts through the backend to a group (hubIds) or to the guests of RSVP groups (guestIds). */
    fun sendMessageCompletable(message: String, hubIds: String? = null, guestIds: List<String>? = null): Completable =
        eviteService.sendBroadcast(eventId, BroadcastPayload(message, groupId = hubIds, virtualGroups = guestIds))

    /** Marks the messages as seen by the signed-in guest. */
    fun markMessagesRead(messages: List<QPartyLineMessage>): Completable? {
        val userId = auth?.userId ?: return null
        val thread = threadRef() ?: return null
        return Completable.fromAction {
            messages.filter { it.seenBy?.containsKey(userId) != true }.forEach {
                thread.child(it.firebaseKey!!).child("seenBy").child(userId).setValue(System.currentTimeMillis())
            }
        }
    }

    fun findWidgetById(widgetId: String?): Widget? = widgets[widgetId]

    fun widgetChanges(): Observable<Widget> = widgetRelay

    fun deletedWidgetIds(): Observable<String> = deletedWidgetRelay

    fun getUsersGroups(): Observable<List<QUsersGroups>> = usersGroups

    /** True once the open group is no longer active for the guest (it left or was removed). */
    fun getHubsUpdated(): Observable<Boolean> = hubsUpdated

    fun createGroup(ownerGuestId: String, userIds: List<String>, omitCreator: Boolean): Single<GroupChat> =
        eviteService.createGroup(eventId, CreateGroupPayload(ownerGuestId, isBroadcast = omitCreator, userIds = userIds))

    fun leaveGroup(hub: QMessageHub): Completable =
        eviteService.leaveGroup(eventId, hub.firebaseKey, auth?.guestId)

    fun leaveActiveGroup(): Completable =
        activeHub?.let { leaveGroup(it) } ?: Completable.error(IllegalStateException("No group is open"))

    fun renameGroup(newName: String?): Completable = Completable.fromAction {
        ref("groups")?.child(activeHub?.firebaseKey!!)?.child("name")?.setValue(newName)
        activeHub?.groupName = newName
    }

    /** Hides the hub from the guest's list. */
    fun deleteHub(hub: QMessageHub) {
        ref("users_groups")?.child(hub.firebaseKey!!)?.child("isActive")?.setValue(false)
    }

    /** Notifications of the open group are sent again only after this time. */
    fun snoozeNotifications(until: Long) {
        ref("users_groups")?.child(activeHub?.firebaseKey ?: return)?.child("notifyIfAfter")?.setValue(until)
    }

    /** Turns the given group's notifications off, or back on; the open group's when none is given. */
    fun toggleMute(hub: QMessageHub? = null) {
        val key = (hub ?: activeHub)?.firebaseKey
        val group = usersGroups.value?.firstOrNull { it.firebaseKey == key }
        val muted = group?.notifyIfAfter == Long.MAX_VALUE
        ref("users_groups")?.child(key ?: return)?.child("notifyIfAfter")
            ?.setValue(if (muted) 0L else Long.MAX_VALUE)
    }

    /**
     * Publishes a poll in the open thread: to the group, or to the guests of the RSVP groups of a
     * virtual broadcast. The backend adds it to the thread as a message that carries the widget.
     */
    fun createPoll(question: String, options: List<String>): Single<CreateQWidgetResponse> {
        val hubKey = activeHub?.firebaseKey
        val virtual = hubKey != null && QConstants.VIRTUAL_BROADCAST_OPTIONS.matches(hubKey)
        val content = mapOf("question" to question, "options" to options.withIndex().associate { (index, option) -> index.toString() to option })
        return eviteService.createQWidget(eventId, auth?.guestId,
            CreateWidgetPayload(groupId = hubKey.takeUnless { virtual }, virtualGroups = hubKey?.takeIf { virtual }?.let { listOf(it) },
                type = QConstants.POLL, content = content))
    }

    fun voteOnPoll(vote: PollVote): Completable =
        eviteService.qWidgetAction(eventId, auth?.guestId, vote.widgetId, QConstants.VOTE, WidgetActionPayload(vote.optionIndex))

    fun deletePoll(widgetId: String): Completable = eviteService.qWidgetDelete(eventId, auth?.guestId, widgetId)
}
