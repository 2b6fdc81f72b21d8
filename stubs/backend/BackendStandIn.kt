/*
 * Stand-in for the app's REST backend, a server that can't be had here. It is a small working
 * replacement that serves on 127.0.0.1 and keeps its data in memory. Each route does the real work
 * that the app expects of it: registration stores a user, sign-in checks the password it was given,
 * sessions identify the caller by the x-evite-session-id header, events that are created are
 * listed, fetched, updated, sent, cancelled, reinstated and copied, summaries and limits are worked
 * out from the stored events and their guests, guests are added, changed, resent, removed and
 * reply (their replies change the counts that guest lists and summaries report), event polls are
 * created, edited, voted on and deleted, what-to-bring lists are created (shown among the event's widgets), edited and deleted, with items added, removed
 * and signed up for, which lowers what each item still needs, an event of a sponsored type with the
 * sponsored registry option on gets that sponsor's registry, whose item quantities can be changed,
 * and upload grants point at its own storage route, which keeps the uploaded files and serves them
 * back, and devices are registered for a user's push messages and removed. The sponsors' registry catalogue and the gallery's navigation categories are the stand-in's
 * back, and the messaging (tsunami) routes authorize a guest, create and leave groups, broadcast and
 * publish, vote on and delete chat polls in the threads that they keep in the Firebase stand-in. The sponsors' registry catalogue and the gallery's navigation categories are the stand-in's
 * back, draft guest lists are kept and invited when their event is sent, the host's contacts are
 * saved, and a past event's guests are imported into another event's draft list. The sponsors' registry catalogue and the gallery's navigation categories are the stand-in's
 * own data (an ad partner's catalogue and the gallery's set-up, which it can't fetch). JSON names
 * follow the app's models.
 */
package backend

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStandIn(port: Int = 0) : Closeable {

    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
        val json: JsonObject get() = JsonParser.parseString(String(body).ifBlank { "{}" }).asJsonObject
        val sessionId: String? get() = headers["x-evite-session-id"]
    }

    class Reply(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String = "application/json")

    private class Route(val method: String, val pattern: Regex, val handle: (Request, List<String>) -> Reply)

    private class Poll(val id: String, var question: String = "", var allowOther: Boolean = false) {
        val options = LinkedHashMap<String, String>()                    // option id -> text
        val votes = mutableMapOf<String, MutableSet<String>>()           // option id -> voters' user ids
    }

    private class WtbItem(val id: String, var name: String, var quantity: Int, val creatorId: String, val created: String) {
        val signUps = LinkedHashMap<String, Int>()                       // user id -> quantity brought
    }

    private class WtbList(val id: Long, val creatorId: String, var allowOther: Boolean) {
        val items = LinkedHashMap<String, WtbItem>()                     // by item id
    }

    /** A sponsor's registry as the catalogue offers it: the event types it is for and its items (name, quantity). */
    private class Sponsor(val sponsor: String, val name: String, val eventTypes: List<String>, val items: List<Pair<String, Int>>)

    private class Account(val password: String, val user: JsonObject, val prefs: JsonObject = JsonObject())

    private val gson = Gson()
    private val accounts = ConcurrentHashMap<String, Account>()          // by user id
    private val sessions = ConcurrentHashMap<String, String>()           // session id -> user id
    private val events = java.util.Collections.synchronizedMap(LinkedHashMap<String, JsonObject>())
    private val removedFromInbox = ConcurrentHashMap.newKeySet<String>() // "userId/eventId"
    private val storage = ConcurrentHashMap<String, Pair<String, ByteArray>>() // path -> content type, bytes
    private val guests = ConcurrentHashMap<String, MutableList<JsonObject>>() // by event id
    private val polls = ConcurrentHashMap<String, Poll>()                // "eventId/pollId"
    private val videos = ConcurrentHashMap<String, JsonObject>()         // by video id

    /** A video invitation made for an event (on the web's video maker): one rendered segment at [url]. */
    fun addVideo(eventId: String, url: String, seconds: Double): String {
        val id = UUID.randomUUID().toString().take(8)
        videos[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("event_id", eventId)
            add("segments", JsonArray().apply {
                add(JsonObject().apply {
                    add("rendered_video", JsonObject().apply {
                        addProperty("url", url)
                        add("metadata", JsonObject().apply { addProperty("duration", seconds) })
                    })
                })
            })
        }
        events[eventId]?.addProperty("video_invitation_id", id)
        return id
    }
    private val pollIds = java.util.concurrent.atomic.AtomicLong()      // poll ids are numbers
    private val wtbLists = ConcurrentHashMap<String, WtbList>()         // "eventId/listId"
    private val wtbIds = java.util.concurrent.atomic.AtomicLong()       // list ids are numbers
    private val eventRegistries = ConcurrentHashMap<String, JsonObject>() // "eventId/sponsor"
    private val registryIds = java.util.concurrent.atomic.AtomicLong()
    private val devices = ConcurrentHashMap<String, MutableMap<String, JsonObject>>() // user id -> device id -> registration
    private val drafts = ConcurrentHashMap<String, MutableList<JsonObject>>() // Draft guest lists by event id
    private val contacts = ConcurrentHashMap<String, MutableList<JsonObject>>() // Contacts by user id
    private val feeds = ConcurrentHashMap<String, MutableList<JsonObject>>()  // event id -> posts, newest first
    private val uploadFinishArgs = ConcurrentHashMap<String, Pair<String, String>>() // storage key -> event id, finish args
    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The URL the app's base URL setting is pointed at. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("POST", "/api/v3/util/multi/") { r, _ -> multi(r) }
        route("POST", "/api/v3/admin_request/reset-password/") { r, _ ->
            val email = r.json["email"]?.asString
            if (accounts.values.any { it.user["primary_email"]?.asString.equals(email, true) }) ok()
            else error(404, "USER_NOT_FOUND", "No account for $email")
        }
        route("GET", "/api/v3/user/([^/]+)/profile/") { r, p -> withUser(r, p[0]) { ok(it.user) } }
        route("PUT", "/api/v3/user/([^/]+)/profile/") { r, p ->
            withUser(r, p[0]) { account ->
                r.json.entrySet().filter { !it.value.isJsonNull }.forEach { account.user.add(it.key, it.value) }
                ok(account.user)
            }
        }
        route("PUT", "/api/v3/user/([^/]+)/pref/") { r, p ->
            withUser(r, p[0]) { account ->
                val lists = JsonArray()
                form(r).filter { it.first == "email_optin_lists" && it.second.isNotEmpty() }.forEach { lists.add(it.second) }
                account.prefs.add("email_optin_lists", lists)
                ok(account.prefs)
            }
        }
        route("POST", "/api/v3/events") { r, _ -> withSession(r) { userId -> createEvent(userId, r.json) } }
        route("GET", "/api/v3/event/([^/]+)/") { r, p -> withEvent(r, p[0]) { userId, event -> ok(details(userId, event)) } }
        route("PUT", "/api/v3/event/([^/]+)/") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                r.json.entrySet().filter { it.key !in setOf("id", "host_id", "status", "shortlink") }.forEach { event.add(it.key, it.value) }
                event.addProperty("last_updated", now())
                ok(details(userId, event))
            }
        }
        route("POST", "/api/v3/event/([^/]+)/send") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                event.addProperty("status", "sent")
                event.addProperty("sent_on", now())
                event.addProperty("send_count", (event["send_count"]?.asLong ?: 0) + 1)
                if (r.json["status_change_only"]?.asBoolean != true) inviteDrafts(p[0])
                guestsOf(p[0]).filter { it["guest_status"]?.asString == SENDING }.forEach { it.addProperty("guest_status", NOT_REPLIED) }
                ok(details(userId, event))
            }
        }
        route("POST", "/api/v3/event/([^/]+)/cancel") { r, p ->
            withEvent(r, p[0]) { _, event -> event.addProperty("status", "cancelled"); ok() }
        }
        route("POST", "/api/v3/event/([^/]+)/reinstate/") { r, p ->
            withEvent(r, p[0]) { _, event ->
                if (event["status"]?.asString != "cancelled") return@withEvent error(400, "EVENT_NOT_CANCELLED", "The event is not cancelled")
                event.addProperty("status", if (event["sent_on"]?.isJsonNull == false) "sent" else "draft")
                ok(JsonObject().apply { add("event", event) })
            }
        }
        route("POST", "/api/v3/event/([^/]+)/copy/") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                val copy = event.deepCopy()
                listOf("sent_on", "send_on").forEach { copy.remove(it) }
                copy.addProperty("send_count", 0)
                createEvent(userId, copy)
            }
        }
        route("GET", "/api/v4/user/([^/]+)/events/([^/]+)/") { r, p -> withUser(r, p[0]) { inbox(p[0], p[1], r.query) } }
        route("DELETE", "/api/v3/user/([^/]+)/inbox/([^/]+)") { r, p ->
            withUser(r, p[0]) { removedFromInbox.add("${p[0]}/${p[1]}"); ok() }
        }
        route("GET", "/api/v4/module/([^/]+)/summary/") { r, p -> withEvent(r, p[0]) { _, event -> ok(summary(event)) } }
        route("GET", "/_/pandemic/summary") { r, _ ->
            withEvent(r, r.query["eventId"].orEmpty()) { _, event -> ok(summary(event)) }
        }
        route("GET", "/api/v3/event/([^/]+)/limits") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                val premium = accounts[userId]?.user?.get("has_premium_pass")?.asBoolean ?: false
                val drafts = guestsOf(p[0]).count { it["guest_status"]?.asString == SENDING }
                val sent = guestsOf(p[0]).size - drafts
                ok(JsonObject().apply {
                    addProperty("invitations_remaining", if (premium) 1000 - sent else ((event["premium_sends"]?.asInt ?: FREE_INVITATIONS) - sent - drafts).coerceAtLeast(0))
                    addProperty("num_guests_already_sent", sent)
                    addProperty("user_has_active_premium_pass", premium)
                    addProperty("num_guests_being_added", drafts)
                })
            }
        }
        route("GET", "/api/v3/event/([^/]+)/guests/") { r, p ->
            withEvent(r, p[0]) { _, _ ->
                val replies = r.query["rsvp"]?.split(',')?.toSet()
                val filters = listOf("first", "second").mapNotNull { n -> r.query["${n}_filter_key"]?.let { it to r.query["${n}_filter_value"] } }
                val list = guestsOf(p[0]).filter { g ->
                    (replies == null || g["rsvp_response"]?.asString in replies) &&
                        (filters.isEmpty() || filters.any { (key, value) -> g[key]?.takeIf { !it.isJsonNull }?.asString == value })
                }
                ok(JsonObject().apply {
                    add("guests", JsonArray().apply { list.forEach { add(it) } })
                    addProperty("invitations_remaining", (FREE_INVITATIONS - guestsOf(p[0]).size).coerceAtLeast(0))
                    add("summary", guestSummary(p[0]))
                })
            }
        }
        route("POST", "/api/v3/event/([^/]+)/guests/") { r, p ->
            withEvent(r, p[0]) { _, event ->
                val added = JsonParser.parseString(String(r.body)).asJsonArray.map { it.asJsonObject }
                if (guestsOf(p[0]).size + added.size > FREE_INVITATIONS && accounts[event["host_id"].asString]?.user?.get("has_premium_pass")?.asBoolean != true)
                    return@withEvent error(403, "INVITATION_LIMIT_REACHED", "A free event invites $FREE_INVITATIONS guests at most")
                added.forEach { guest ->
                    guest.addProperty("guest_id", UUID.randomUUID().toString().replace("-", "").take(16))
                    guest.addProperty("event_id", p[0])
                    guest.addProperty("guest_status", if (event["status"]?.asString == "sent") NOT_REPLIED else SENDING)
                    if (guest["rsvp_response"]?.isJsonNull != false) guest.addProperty("rsvp_response", RSVP_UNDECIDED)
                    // A guest invited at an account's email is that user in the event.
                    if (guest["user_id"]?.isJsonNull != false) accountByEmail(guest["email"]?.takeIf { !it.isJsonNull }?.asString)?.let { guest.add("user_id", it.user["user_id"]) }
                }
                guestsOf(p[0]).addAll(added)
                ok(JsonArray().apply { added.forEach { add(it) } })
            }
        }
        route("GET", "/api/v3/event/([^/]+)/guest/([^/]+)/") { r, p -> withGuest(r, p) { guest -> ok(guest) } }
        route("DELETE", "/api/v3/event/([^/]+)/guest/([^/]+)/") { r, p -> withGuest(r, p) { guest -> guestsOf(p[0]).remove(guest); ok() } }
        route("PATCH", "/api/v3/event/([^/]+)/guest/([^/]+)/") { r, p ->
            withGuest(r, p) { guest ->
                r.json.entrySet().filter { !it.value.isJsonNull }.forEach { guest.add(it.key, it.value) }
                r.query["is_private"]?.let { guest.addProperty("is_private", it.toBoolean()) }
                if (guest["rsvp_response"]?.asString != RSVP_UNDECIDED) guest.addProperty("guest_status", "Replied")
                ok(guest)
            }
        }
        // A guest's notification settings, answered in the event's current_user_rsvp
        route("PATCH", "/api/v3/event/([^/]+)/guest/([^/]+)/settings/") { r, p ->
            withGuest(r, p) { guest -> guest.add("notifications", r.json["notifications"]); ok() }
        }
        route("POST", "/api/v3/event/([^/]+)/guest/([^/]+)/update_guest_type") { r, p ->
            withGuest(r, p) { guest -> guest.add("guest_type", r.json["guest_type"]); ok() }
        }
        route("POST", "/api/v3/event/([^/]+)/guest/([^/]+)/viewed/") { r, p ->
            withGuest(r, p) { guest ->
                guest.addProperty("date_viewed", now())
                guest.addProperty("times_viewed", (guest["times_viewed"]?.asLong ?: 0) + 1)
                ok()
            }
        }
        route("GET", "/api/v3/event/([^/]+)/guest/([^/]+)/video_chat_access/") { r, p ->
            withGuest(r, p) { guest ->
                val event = events[p[0]]!!
                ok(JsonObject().apply {
                    addProperty("access_token", "${guest["guest_id"].asString}-${UUID.randomUUID()}")
                    add("provider_name", event["video_chat_type"])
                    addProperty("room_name", p[0])
                    add("room_url", event["video_chat_link"])
                })
            }
        }
        route("POST", "/api/v3/event/([^/]+)/guest/([^/]+)/resend/") { r, p ->
            withGuest(r, p) { guest ->
                r.json["to_address"]?.takeIf { !it.isJsonNull }?.asString?.let { guest.addProperty(if ('@' in it) "email" else "phone", it) }
                guest.addProperty("guest_status", NOT_REPLIED)
                ok(JsonObject().apply { addProperty("status_code", 200); add("message", guest) })
            }
        }
        route("GET", "/api/v4/module/([^/]+)/who_is_coming/") { r, p ->
            withEvent(r, p[0]) { _, _ ->
                val size = r.query["paginate_by"]?.toIntOrNull()?.coerceAtLeast(1) ?: Int.MAX_VALUE
                val page = r.query["page"]?.toIntOrNull() ?: 1
                val all = guestsOf(p[0])
                fun list(reply: String) = JsonArray().apply {
                    all.filter { it["rsvp_response"]?.asString == reply }.drop((page - 1) * size).take(size).forEach { add(whoIsComingGuest(it)) }
                }
                fun total(reply: String, field: String) = all.filter { it["rsvp_response"]?.asString == reply }.sumOf { it[field]?.asInt ?: 0 }
                ok(JsonObject().apply {
                    add("rsvp_counts", JsonObject().apply {
                        listOf("yes", "no", "maybe").forEach { reply -> addProperty(reply, all.count { it["rsvp_response"]?.asString == reply }) }
                        addProperty("no_reply", all.count { it["rsvp_response"]?.asString == RSVP_UNDECIDED })
                        addProperty("adults_yes", total("yes", "number_of_adults"))
                        addProperty("kids_yes", total("yes", "number_of_kids"))
                        addProperty("adults_maybe", total("maybe", "number_of_adults"))
                        addProperty("kids_maybe", total("maybe", "number_of_kids"))
                    })
                    add("rsvp_details", JsonObject().apply {
                        listOf("yes", "no", "maybe").forEach { add(it, list(it)) }
                        add("no_reply", list(RSVP_UNDECIDED))
                    })
                })
            }
        }
        route("POST", "/api/v3/event/([^/]+)/polls/") { r, p ->
            withEvent(r, p[0]) { userId, _ ->
                val poll = Poll(pollIds.incrementAndGet().toString()).also { updatePoll(it, r.json) }
                polls["${p[0]}/${poll.id}"] = poll
                ok(pollJson(poll, userId))
            }
        }
        route("GET", "/api/v3/event/([^/]+)/poll/([^/]+)/") { r, p -> withPoll(r, p) { userId, poll -> ok(pollJson(poll, userId)) } }
        route("PUT", "/api/v3/event/([^/]+)/poll/([^/]+)/") { r, p ->
            withPoll(r, p) { userId, poll -> updatePoll(poll, r.json); ok(pollJson(poll, userId)) }
        }
        route("DELETE", "/api/v3/event/([^/]+)/poll/([^/]+)/") { r, p -> withPoll(r, p) { _, poll -> polls.remove("${p[0]}/${poll.id}"); ok() } }
        route("POST", "/api/v3/event/([^/]+)/poll/([^/]+)/([a-z_]+)/") { r, p ->
            withPoll(r, p) { userId, poll ->
                val body = r.json
                val optionId = body["option"]?.asString.orEmpty()
                when (p[2]) {
                    "cast_vote" -> {
                        if (optionId !in poll.options) return@withPoll error(404, "OPTION_NOT_FOUND", "No option $optionId")
                        poll.votes.values.forEach { it.remove(userId) }
                        poll.votes.getOrPut(optionId) { mutableSetOf() }.add(userId)
                    }
                    "remove_vote" -> poll.votes[optionId]?.remove(userId)
                    "add_other" -> {
                        val text = body["other_option"]?.asString.orEmpty()
                        if (!poll.allowOther || text.isBlank()) return@withPoll error(400, "OTHER_NOT_ALLOWED", "The poll takes no other options")
                        val id = poll.options.entries.firstOrNull { it.value == text }?.key ?: newId().also { poll.options[it] = text }
                        poll.votes.values.forEach { it.remove(userId) }
                        poll.votes.getOrPut(id) { mutableSetOf() }.add(userId)
                    }
                    else -> return@withPoll error(400, "UNKNOWN_ACTION", "No poll action ${p[2]}")
                }
                ok(pollJson(poll, userId))
            }
        }
        route("POST", "/api/v3/event/([^/]+)/wtb/") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                val list = WtbList(wtbIds.incrementAndGet(), userId, r.json["allow_other_items"]?.asBoolean ?: false)
                wtbLists["${p[0]}/${list.id}"] = list
                val widgets = event["widgets"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
                widgets.add(JsonObject().apply { addProperty("widget_type", "what_to_bring"); addProperty("widget_id", list.id) })
                event.add("widgets", widgets)
                ok(wtbJson(p[0], list))
            }
        }
        route("GET", "/api/v3/event/([^/]+)/wtb/([^/]+)/") { r, p -> withWtb(r, p) { _, list -> ok(wtbJson(p[0], list)) } }
        route("PUT", "/api/v3/event/([^/]+)/wtb/([^/]+)/") { r, p ->
            withWtb(r, p) { _, list ->
                val body = r.json
                val updates = body["items"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
                for (update in updates) {
                    val item = list.items[update["id"]?.asString] ?: return@withWtb error(404, "ITEM_NOT_FOUND", "No item ${update["id"]}")
                    val quantity = update["quantity"]?.asInt ?: item.quantity
                    if (quantity < item.signUps.values.sum()) return@withWtb error(400, "QUANTITY_BELOW_SIGN_UPS", "Guests bring more ${item.name} than $quantity")
                    update["name"]?.asString?.let { item.name = it }
                    item.quantity = quantity
                }
                list.allowOther = body["allow_other_items"]?.asBoolean ?: list.allowOther
                ok(wtbJson(p[0], list))
            }
        }
        route("DELETE", "/api/v3/event/([^/]+)/wtb/([^/]+)/") { r, p ->
            withWtb(r, p) { _, list ->
                wtbLists.remove("${p[0]}/${list.id}")
                events[p[0]]?.get("widgets")?.takeIf { it.isJsonArray }?.asJsonArray
                    ?.removeAll { it.asJsonObject["widget_id"]?.asLong == list.id }
                ok()
            }
        }
        route("POST", "/api/v3/event/([^/]+)/wtb/([^/]+)/items/") { r, p ->
            withWtb(r, p) { userId, list ->
                if (userId != list.creatorId && !list.allowOther) return@withWtb error(403, "OTHER_ITEMS_NOT_ALLOWED", "The list takes no other items")
                r.json["items"]?.asJsonArray?.map { it.asJsonObject }.orEmpty().forEach {
                    val item = WtbItem(newId(), it["name"].asString, it["quantity"]?.asInt ?: 1, userId, now())
                    list.items[item.id] = item
                }
                ok(wtbJson(p[0], list))
            }
        }
        route("DELETE", "/api/v3/event/([^/]+)/wtb/([^/]+)/item/([^/]+)/") { r, p ->
            withWtb(r, p) { _, list -> list.items.remove(p[2])?.let { ok() } ?: error(404, "ITEM_NOT_FOUND", "No item ${p[2]}") }
        }
        route("POST", "/api/v3/event/([^/]+)/wtb/([^/]+)/item/([^/]+)/signup/") { r, p ->
            withWtb(r, p) { userId, list ->
                val item = list.items[p[2]] ?: return@withWtb error(404, "ITEM_NOT_FOUND", "No item ${p[2]}")
                val quantity = r.json["quantity"]?.asInt ?: 1
                val others = item.signUps.filterKeys { it != userId }.values.sum()
                if (quantity < 1 || others + quantity > item.quantity) return@withWtb error(400, "NOT_ENOUGH_REMAINING", "${item.quantity - others} ${item.name} still needed")
                item.signUps[userId] = quantity
                ok()
            }
        }
        route("DELETE", "/api/v3/event/([^/]+)/wtb/([^/]+)/item/([^/]+)/signup/") { r, p ->
            withWtb(r, p) { userId, list ->
                list.items[p[2]]?.signUps?.remove(userId)?.let { ok() } ?: error(404, "SIGN_UP_NOT_FOUND", "No sign-up for ${p[2]}")
            }
        }
        route("GET", "/api/v3/registries/sponsored/") { _, _ ->
            ok(JsonObject().apply {
                add("sponsored_registries", JsonArray().apply {
                    SPONSORS.forEach { s -> add(JsonObject().apply { addProperty("sponsor", s.sponsor); add("event_types", gson.toJsonTree(s.eventTypes)) }) }
                })
            })
        }
        route("GET", "/api/v3/registries/sponsored/([^/]+)/") { _, p ->
            ok(JsonArray().apply {
                SPONSORS.filter { p[0] in it.eventTypes }.forEach { s ->
                    add(JsonObject().apply {
                        addProperty("sponsor_name", s.name)
                        addProperty("enable_message", "Add the ${s.name} registry to your event")
                        add("items", registryItems(s))
                    })
                }
            })
        }
        route("GET", "/api/v3/event/([^/]+)/registries/") { r, p ->
            withEvent(r, p[0]) { _, event ->
                ok(JsonObject().apply { add("sponsored_registry_lists", JsonArray().apply { registriesOf(event).forEach { add(it) } }) })
            }
        }
        route("PUT", "/api/v3/event/([^/]+)/registry/([^/]+)/item/([^/]+)/") { r, p ->
            withEvent(r, p[0]) { _, event ->
                val registry = registriesOf(event).firstOrNull { it["id"].asString == p[1] } ?: return@withEvent error(404, "REGISTRY_NOT_FOUND", "No registry ${p[1]}")
                val item = registry["items"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == p[2] }
                    ?: return@withEvent error(404, "ITEM_NOT_FOUND", "No item ${p[2]}")
                val quantity = r.json["quantity"]?.asInt ?: return@withEvent error(400, "INVALID_PARAMETERS", "A quantity is required")
                if (quantity < 0) return@withEvent error(400, "INVALID_PARAMETERS", "The quantity is below 0")
                val bought = item["quantity"].asInt - item["remaining"].asInt
                item.addProperty("quantity", quantity)
                item.addProperty("remaining", (quantity - bought).coerceAtLeast(0))
                ok()
            }
        }
        route("GET", "/api/v3/gallery/nav") { _, _ ->
            ok(JsonObject().apply {
                add("categories", JsonObject().apply {
                    CATEGORY_GROUPS.flatMap { it.third }.forEach { (id, name) ->
                        add(id, JsonObject().apply {
                            addProperty("category_id", id)
                            addProperty("display_name", name)
                            add("template_names", JsonArray())
                            addProperty("event_type", id)
                        })
                    }
                })
                add("groups", JsonArray().apply {
                    CATEGORY_GROUPS.forEach { (id, name, categories) ->
                        add(JsonObject().apply {
                            addProperty("group_id", id)
                            addProperty("display_name", name)
                            add("categories", JsonArray().apply {
                                categories.forEach { add(JsonObject().apply { addProperty("id", it.first); addProperty("type", "category") }) }
                            })
                        })
                    }
                })
                add("sponsored_event_types", gson.toJsonTree(SPONSORS.flatMap { it.eventTypes }.distinct()))
            })
        }
        route("POST", "/api/v3/storage/upload-grant((?:/|%2F).*)?") { r, p -> // the path may come percent-encoded
            withSession(r) { userId ->
                val path = p.getOrNull(0)?.takeIf { it.isNotEmpty() } ?: "/${r.query["upload_path"] ?: "uploads"}/${r.query["user_id"] ?: userId}"
                val gcsPath = "$path/${UUID.randomUUID()}"
                val mimetype = r.json["mimetype"]?.asString ?: "application/octet-stream"
                r.json["finish_args"]?.asString?.takeIf { it.isNotEmpty() }?.let { uploadFinishArgs[gcsPath.removePrefix("/")] = path.split('/').getOrElse(2) { "" } to it }
                ok(JsonObject().apply {
                    addProperty("upload_url", "${baseUrl}storage/upload")
                    addProperty("access_url", "${baseUrl}storage$gcsPath")
                    addProperty("gcs_path", gcsPath)
                    add("upload_form", JsonObject().apply {
                        addProperty("key", gcsPath.removePrefix("/"))
                        addProperty("Content-Type", mimetype)
                        addProperty("policy", UUID.randomUUID().toString())
                    })
                })
            }
        }
        route("POST", "/storage/upload") { r, _ -> storeUpload(r) }
        route("GET", "/api/v3/user/([^/]+)/pref/") { r, p -> withUser(r, p[0]) { ok(it.prefs) } }
        // The avatars of the users asked for (their last profile photo)
        route("POST", "/api/v3/users/avatars") { r, _ ->
            withSession(r) {
                val ids = r.json["user_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                ok(JsonObject().apply {
                    add("avatars", JsonArray().apply {
                        ids.mapNotNull { accounts[it]?.user }.forEach { user ->
                            add(JsonObject().apply { add("user_id", user["user_id"]); add("avatar_url", user["avatar_url"]) })
                        }
                    })
                })
            }
        }
        route("GET", "/storage/(.+)") { _, p ->
            storage[p[0]]?.let { Reply(200, it.second, it.first) } ?: error(404, "NOT_FOUND", "No object ${p[0]}")
        }
        // purchases: offers, purchase validation and promo codes
        route("GET", "/api/v3/pay/offers/([^/]+)/") { r, p ->
            val offers = { ok(JsonArray().apply { OFFERS[p[0]].orEmpty().forEach { add(offerJson(it)) } }) }
            // A pass is bought for the user, with no event
            if (r.query["event_id"].isNullOrBlank()) withSession(r) { offers() } else withEvent(r, r.query["event_id"].orEmpty()) { _, _ -> offers() }
        }
        route("POST", "/api/v3/pay/validate_purchase/") { r, _ ->
            val body = r.json
            val validate = { userId: String, event: JsonObject? ->
                val receipt = runCatching { JsonParser.parseString(body["receipt_data"].asString).asJsonObject }.getOrNull()
                val offer = OFFERS[body["purchase_platform"]?.asString].orEmpty().firstOrNull { it.id == body["offer_id"]?.asString }
                val token = receipt?.get("purchaseToken")?.asString
                when {
                    body["user_id"]?.asString != userId -> error(403, "FORBIDDEN", "Another user's purchase")
                    offer == null || receipt?.get("productId")?.asString != offer.id || token == null -> error(400, "INVALID_RECEIPT", "The receipt is not a purchase of this offer")
                    event == null && offer.type != PREMIUM_PASS -> error(404, "EVENT_NOT_FOUND", "No event for this purchase")
                    !usedPurchaseTokens.add(token) -> error(400, "RECEIPT_ALREADY_USED", "This purchase was already validated")
                    else -> { grant(userId, event, offer); ok(JsonObject().apply { addProperty("purchase_status", "success") }) }
                }
            }
            // A pass is bought for the user, with no event: the session alone is validated.
            val eventId = body["event_id"]?.asString.orEmpty()
            if (eventId.isBlank()) withSession(r) { validate(it, null) } else withEvent(r, eventId, validate)
        }
        route("POST", "/api/v3/pay/apply_promo/") { r, _ ->
            val body = r.json
            withEvent(r, body["event_id"]?.asString.orEmpty()) { userId, event ->
                val offer = OFFERS[body["purchase_platform"]?.asString].orEmpty().firstOrNull { it.id == body["offer_id"]?.asString }
                    ?: return@withEvent error(404, "OFFER_NOT_FOUND", "No offer ${body["offer_id"]}")
                val code = body["promo_code"]?.asString.orEmpty().uppercase(Locale.US)
                if (offer.type !in PROMO_CODES[code].orEmpty()) return@withEvent error(400, "INVALID_PROMO_CODE", "The promo code is not valid for this offer")
                if (!usedPromoCodes.add("${event["id"].asString}/$code")) return@withEvent error(400, "PROMO_CODE_ALREADY_USED", "The promo code was already applied to this event")
                grant(userId, event, offer)
                ok(JsonObject().apply { addProperty("purchase_status", "promo_applied") })
            }
        }
        // The devices whose tokens receive a user's push messages
        route("PUT", "/api/v3/user/([^/]+)/devices") { r, p ->
            withUser(r, p[0]) { account ->
                val registration = r.json
                val deviceId = registration["device_id"]?.asString ?: return@withUser error(400, "INVALID_PARAMETERS", "A device id is required")
                devices.getOrPut(account.user["user_id"].asString) { ConcurrentHashMap() }[deviceId] = registration
                ok()
            }
        }
        route("DELETE", "/api/v3/user/([^/]+)/devices/([^/]+)") { r, p ->
            withUser(r, p[0]) { account ->
                if (devices[account.user["user_id"].asString]?.remove(p[1]) != null) ok() else error(404, "NOT_FOUND", "No device ${p[1]}")
            }
        }
        // Messaging: the tsunami service, which keeps the event's threads in the Firebase stand-in.
        route("GET", "/tsunami/v1/services/authorization/event/([^/]+)/guest/([^/]+)/") { r, p ->
            withGuest(r, p) { guest ->
                val userId = guest["user_id"]?.asString ?: return@withGuest error(403, "NO_USER", "The guest has no account")
                json(200, JsonObject().apply {
                    listOf("guest_id", "user_id", "event_id").forEach { add(it, guest[it]) }
                    add("guest_name", guest["name"])
                    add("rsvp", guest["rsvp_response"])
                    addProperty("token", UUID.randomUUID().toString())
                    add("refs", JsonObject().apply {
                        addProperty("messages", "q/${p[0]}/messages")
                        addProperty("widgets", "q/${p[0]}/widgets")
                        addProperty("groups", "q/${p[0]}/groups")
                        addProperty("users_groups", "q/${p[0]}/users_groups/$userId")
                        addProperty("status", "q/${p[0]}/status")
                    })
                })
            }
        }
        route("POST", "/tsunami/v1/services/event/([^/]+)/group/") { r, p ->
            withEvent(r, p[0]) { userId, _ ->
                val body = r.json
                val members = (body["user_ids"]?.asJsonArray?.map { it.asString }.orEmpty() + userId).distinct()
                val broadcast = body["is_broadcast"]?.asBoolean == true
                val groupId = q(p[0], "groups").push().key!!
                q(p[0], "groups").child(groupId).setValue(mapOf("createdBy" to userId, "name" to body["name"]?.asString.orEmpty(),
                    "users" to members.associateWith { true }, "category" to if (broadcast) "broadcast" else "group"))
                members.forEach { member ->
                    q(p[0], "users_groups").child(member).child(groupId).setValue(mapOf("createdBy" to userId,
                        "joinedTimestamp" to System.currentTimeMillis(), "isActive" to true))
                }
                json(200, JsonObject().apply {
                    addProperty("category", if (broadcast) "broadcast" else "group")
                    addProperty("group_id", groupId)
                    addProperty("success", true)
                })
            }
        }
        route("DELETE", "/tsunami/v1/services/event/([^/]+)/group/([^/]+)/guest/([^/]+)") { r, p ->
            withGuest(r, listOf(p[0], p[2])) { guest ->
                val userId = guest["user_id"]?.asString.orEmpty()
                q(p[0], "groups").child(p[1]).child("users").child(userId).setValue(null)
                q(p[0], "users_groups").child(userId).child(p[1]).child("isActive").setValue(false)
                q(p[0], "messages").child(p[1]).push().setValue(mapOf("createdAt" to System.currentTimeMillis(), "createdBy" to userId,
                    "type" to "system", "message" to "${guest["name"]?.asString} left the group"))
                ok()
            }
        }
        route("POST", "/tsunami/v1/services/event/([^/]+)/broadcast/") { r, p ->
            withEvent(r, p[0]) { userId, _ ->
                val body = r.json
                val threads = listOfNotNull(body["group_id"]?.takeIf { !it.isJsonNull }?.asString) +
                    body["virtual_groups"]?.takeIf { !it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()
                threads.forEach { thread ->
                    q(p[0], "messages").child(thread).push().setValue(mapOf("createdAt" to System.currentTimeMillis(),
                        "createdBy" to userId, "message" to body["message"].asString, "numBroadcastSentTo" to threads.size))
                }
                ok()
            }
        }
        route("POST", "/tsunami/v1/services/event/([^/]+)/guest/([^/]+)/widgets/") { r, p ->
            withGuest(r, p) { guest ->
                val body = r.json
                val userId = guest["user_id"]?.asString.orEmpty()
                val threads = listOfNotNull(body["group_id"]?.takeIf { !it.isJsonNull }?.asString) +
                    body["virtual_groups"]?.takeIf { !it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()
                val content = body["content"].asJsonObject
                val options = gson.fromJson(content["options"], Map::class.java)
                val widgetId = q(p[0], "widgets").push().key!!
                q(p[0], "widgets").child(widgetId).setValue(mapOf("createdAt" to System.currentTimeMillis(), "createdBy" to userId,
                    "type" to body["type"].asString, "groups" to threads.associateWith { true },
                    "content" to mapOf("question" to content["question"].asString,
                        "options" to options, "voteCount" to options.keys.associateWith { 0 })))
                threads.forEach { thread ->
                    q(p[0], "messages").child(thread).push().setValue(mapOf("createdAt" to System.currentTimeMillis(), "createdBy" to userId,
                        "type" to body["type"].asString, "message" to content["question"].asString, "widgetId" to widgetId))
                }
                json(200, JsonObject().apply {
                    addProperty("widget_id", widgetId)
                    addProperty("success", true)
                })
            }
        }
        route("DELETE", "/tsunami/v1/services/event/([^/]+)/guest/([^/]+)/widget/([^/]+)/") { r, p ->
            withGuest(r, p) { guest ->
                val widget = q(p[0], "widgets").child(p[2])
                if (widgetValue(widget)?.get("createdBy") != guest["user_id"]?.asString) error(403, "FORBIDDEN", "Not the poll's creator")
                else { widget.setValue(null); ok() }
            }
        }
        route("POST", "/tsunami/v1/services/event/([^/]+)/guest/([^/]+)/widget/([^/]+)/action/([^/]+)") { r, p ->
            withGuest(r, p) { guest ->
                val content = q(p[0], "widgets").child(p[2]).child("content")
                val option = r.json["option_id"].asString
                if (p[3] != "vote" || widgetValue(q(p[0], "widgets").child(p[2])) == null) return@withGuest error(404, "NOT_FOUND", "No widget ${p[2]}")
                val userId = guest["user_id"]?.asString.orEmpty()
                content.child("votesByUser").child(userId).setValue(option)
                val current = widgetValue(q(p[0], "widgets").child(p[2]))?.get("content") as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val votesByUser = current["votesByUser"] as Map<String, String>
                content.child("votesByOption").setValue(votesByUser.entries.groupBy({ it.value }, { it.key }).mapValues { (_, users) -> users.associateWith { true } })
                content.child("voteCount").setValue((current["options"] as Map<*, *>).keys.associateWith { 0 } + votesByUser.values.groupingBy { it }.eachCount())
                ok()
            }
        }
        // The video invitations of events, and the web guest-options page
        route("GET", "/api/v3/video/([^/]+)/") { r, p ->
            withSession(r) { videos[p[0]]?.let { ok(it) } ?: error(404, "VIDEO_NOT_FOUND", "No video ${p[0]}") }
        }
        route("GET", "/invitation/([^/]+)/guest-options") { _, p ->
            val title = events[p[0]]?.get("title")?.asString ?: return@route error(404, "EVENT_NOT_FOUND", "No event ${p[0]}")
            Reply(200, "<html><body><h1>${title.replace("<", "&lt;")}</h1><p>Guest options</p><button onclick=\"window.webview.close()\">Done</button></body></html>".toByteArray(), "text/html")
        }
        // The draft guest list (sent with the event), the host's contacts, guests imported from past events
        route("GET", "/api/v3/event/([^/]+)/guests/drafts/") { r, p -> withEvent(r, p[0]) { _, _ -> ok(draftsOf(p[0]).toJsonArray()) } }
        route("PUT", "/api/v3/event/([^/]+)/guests/drafts/") { r, p ->
            withEvent(r, p[0]) { _, _ ->
                draftsOf(p[0]).apply { clear(); addAll(JsonParser.parseString(String(r.body)).asJsonArray.map { it.asJsonObject }) }
                ok(draftsOf(p[0]).toJsonArray())
            }
        }
        route("GET", "/api/v3/contacts") { r, _ -> withSession(r) { userId -> ok(contactsOf(userId).toJsonArray()) } }
        route("POST", "/api/v3/contacts") { r, _ ->
            withSession(r) { userId ->
                val saved = JsonParser.parseString(String(r.body)).asJsonArray.map { it.asJsonObject }.map { contact ->
                    val key = reachOf(contact)
                    contactsOf(userId).firstOrNull { key != null && reachOf(it) == key }?.also { old -> contact.entrySet().forEach { old.add(it.key, it.value) } }
                        ?: contact.also { it.addProperty("id", UUID.randomUUID().toString().replace("-", "").take(16)); contactsOf(userId).add(it) }
                }
                ok(saved.toJsonArray())
            }
        }
        route("POST", "/api/v3/user/([^/]+)/profile/events/get") { r, p ->
            withUser(r, p[0]) { account ->
                val body = r.json
                val userId = account.user["user_id"].asString
                val pastOnly = body["past_events_only"]?.asBoolean == true
                val search = body["search_string"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                val list = synchronized(events) { events.values.toList() }.filter {
                    it["host_id"]?.asString == userId && it["id"].asString != body["current_event_id"]?.asString &&
                        (!pastOnly || it["status"]?.asString == "sent") && it["title"]?.asString.orEmpty().contains(search, ignoreCase = true)
                }
                ok(JsonObject().apply {
                    add("events", list.map { e ->
                        JsonObject().apply { add("event_id", e["id"]); add("title", e["title"]); add("start", e["start_datetime"] ?: JsonPrimitive("")) }
                    }.toJsonArray())
                })
            }
        }
        route("POST", "/api/v3/event/guestlist-import/") { r, _ ->
            val body = r.json
            val source = body["source_event_id"].asString
            val dest = body["dest_event_id"].asString
            withEvent(r, source) { _, _ ->
                withEvent(r, dest) { _, _ ->
                    val sent = guestsOf(dest).mapNotNull { reachOf(it) }.toSet()
                    val rsvp = body["rsvp"]?.asString.orEmpty().split(',').filter { it.isNotBlank() }.toSet()
                    val (already, imported) = guestsOf(source).filter { rsvp.isEmpty() || it["rsvp_response"]?.asString in rsvp }
                        .partition { reachOf(it) in sent }
                    val drafts = draftsOf(dest)
                    imported.filter { g -> drafts.none { reachOf(it) == reachOf(g) } }.forEach { g ->
                        drafts.add(JsonObject().apply { listOf("name", "email", "phone", "invite_method").forEach { k -> g[k]?.let { add(k, it) } } })
                    }
                    fun page(list: List<JsonObject>, invited: Boolean) = list.map { g ->
                        JsonObject().apply {
                            listOf("guest_id", "email", "phone", "name", "invite_method").forEach { k -> g[k]?.let { add(k, it) } }
                            addProperty("rsvp", g["rsvp_response"]?.asString.orEmpty())
                            addProperty("selected", !invited)
                            addProperty("invited", invited)
                        }
                    }.toJsonArray()
                    ok(JsonObject().apply {
                        add("already_sent", page(already, true))
                        add("page", page(imported, false))
                        addProperty("num_pages", 1)
                        addProperty("current_page", 1)
                        addProperty("has_next", false)
                        add("summary", JsonObject().apply {
                            listOf("yes", "no", "maybe", "undecided").forEach { k ->
                                addProperty("${k}_count", guestsOf(source).count { it["rsvp_response"]?.asString?.lowercase() == k })
                            }
                        })
                    })
                }
            }
        }
        // The template gallery over the stand-in's own template catalogue
        route("GET", "/api/v3/gallery/template/([^/]+)/") { _, p ->
            TEMPLATES.find { it.name == p[0] }?.let { ok(templateJson(it)) } ?: error(404, "TEMPLATE_NOT_FOUND", "No template ${p[0]}")
        }
        route("POST", "/api/v3/gallery/templates/") { r, _ ->
            val names = form(r).filter { it.first.endsWith("_ids") }.flatMap { it.second.split(' ') }.ifEmpty {
                r.json.entrySet().filter { it.key.endsWith("_ids") }.flatMap { it.value.asString.split(' ') }
            }.toSet()
            ok(JsonArray().apply { TEMPLATES.filter { it.name in names }.forEach { add(templateJson(it)) } })
        }
        route("GET", "/api/v3/gallery/categories/([^/]+)/templates/") { _, p ->
            val found = inCategory(p[0])
            ok(JsonObject().apply {
                addProperty("found", found.isNotEmpty())
                add("results", JsonArray().apply { found.filter { !it.premium }.forEach { add(templateJson(it)) } })
                add("pm_results", JsonArray().apply { found.filter { it.premium }.forEach { add(templateJson(it)) } })
            })
        }
        route("GET", "/api/v3/gallery/search/template/") { r, _ ->
            val found = matching(r.query["q"].orEmpty()).take(r.query["paginate_by"]?.toIntOrNull() ?: Int.MAX_VALUE)
            ok(JsonObject().apply {
                add("templates", JsonArray().apply { found.filter { !it.premium }.forEach { add(JsonObject().apply { addProperty("name", it.name) }) } })
                add("pm_templates", JsonArray().apply { found.filter { it.premium }.forEach { add(JsonObject().apply { addProperty("name", it.name) }) } })
                add("aggregations", JsonObject().apply {
                    add("invitation_type", JsonObject().apply {
                        addProperty("premium", found.count { it.premium })
                        addProperty("free", found.count { !it.premium })
                        addProperty("photo", found.count { it.uyo })
                        addProperty("animated", 0)
                        addProperty("design your own", 0)
                    })
                })
                addProperty("templates_count", found.size)
            })
        }
        route("POST", "/api/v4/gallery/query") { r, _ ->
            val body = r.json
            val category = body["category_id"]?.takeIf { !it.isJsonNull }?.asString
            val term = body["search_term"]?.takeIf { !it.isJsonNull }?.asString
            val filters = body["filters"]?.takeIf { it.isJsonObject }?.asJsonObject
            fun chosen(key: String) = filters?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            val found = (category?.let { inCategory(it) } ?: TEMPLATES).filter { term == null || it in matching(term) }
                .filter { t -> chosen("free_premium").let { it.isEmpty() || (if (t.premium) "premium" else "free") in it } }
                .filter { t -> chosen("color").let { it.isEmpty() || t.colors.any { c -> c in it } } }
            ok(JsonObject().apply {
                addProperty("category_id", category.orEmpty())
                addProperty("display_name", CATEGORY_GROUPS.flatMap { it.third }.find { it.first == category }?.second ?: term.orEmpty())
                add("filter_sections", JsonArray())
                add("breadcrumbs", JsonArray())
                add("free_templates", JsonArray().apply { found.filter { !it.premium }.forEach { add(templateJson(it)) } })
                add("premium_templates", JsonArray().apply { found.filter { it.premium }.forEach { add(templateJson(it)) } })
                addProperty("page", 1)
                addProperty("page_count", 1)
                addProperty("replaced", false)
                addProperty("has_children", false)
                addProperty("total", found.size)
            })
        }
        // Greeting cards, an event sent as a card: its recipients a page at a time, its delivery date, reactions
        route("GET", "/api/v3/event/([^/]+)/greeting_card/") { r, p ->
            withEvent(r, p[0]) { _, event -> ok(card(event, r.query["page"]?.toIntOrNull() ?: 1)) }
        }
        route("PUT", "/api/v3/event/([^/]+)/greeting_card/") { r, p ->
            withEvent(r, p[0]) { userId, event ->
                val sendOn = r.json["send_on"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                when {
                    event["host_id"]?.asString != userId -> error(403, "FORBIDDEN", "Only the card's sender changes its date")
                    sendOn.isBlank() -> error(400, "INVALID_PARAMETERS", "A delivery date is required")
                    else -> { event.addProperty("greeting_card_send_on", sendOn); ok(card(event, 1)) }
                }
            }
        }
        route("POST", "/api/v3/event/([^/]+)/guest/([^/]+)/reaction/") { r, p ->
            withEvent(r, p[0]) { _, _ ->
                val guest = guestsOf(p[0]).find { it["guest_id"]?.asString == p[1] } ?: return@withEvent error(404, "GUEST_NOT_FOUND", "No guest ${p[1]}")
                val reaction = r.json["reaction"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                if (reaction.isBlank()) return@withEvent error(400, "INVALID_PARAMETERS", "A reaction is required")
                guest.addProperty("comments", reaction)
                ok()
            }
        }
        // photos (feed): upload paths, posts with their photos, likes and replies
        route("GET", "/api/v3/storage/upload-auths") { r, _ ->
            withSession(r) {
                fun authorizer(name: String, pathName: String, path: String) = JsonObject().apply {
                    addProperty("name", name)
                    addProperty("description", name)
                    add("paths", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("name", pathName); addProperty("description", pathName); addProperty("path", path)
                            add("parameters", JsonArray()); addProperty("post_upload", ""); addProperty("regex", "")
                        })
                    })
                }
                ok(JsonObject().apply {
                    add("authorizers", JsonArray().apply {
                        add(authorizer("event_images", "event_custom_image", "/event/{event_id}/images/{photo_id}"))
                        add(authorizer("feed_photos", "feed_photos", "/feed/{event_id}/photos/{photo_id}"))
                    })
                })
            }
        }
        route("GET", "/api/v3/feed/([^/]+)/posts/") { r, p ->
            withEvent(r, p[0]) { userId, _ -> page(r, feedOf(p[0]).map { forViewer(it, userId) }, "posts") }
        }
        route("GET", "/api/v3/feed/([^/]+)/photos/") { r, p ->
            withEvent(r, p[0]) { userId, _ ->
                val photos = feedOf(p[0]).flatMap { post -> post["content"].asJsonObject["objects"].asJsonArray.map { it.asJsonObject }.reversed() } // newest first
                page(r, (if (r.query["sort_order"] == "asc") photos.reversed() else photos).map { forViewer(it, userId) }, "posts")
            }
        }
        route("POST", "/api/v3/feed/([^/]+)/posts/") { r, p ->
            withEvent(r, p[0]) { userId, _ ->
                val post = feedPost(p[0], userId, r.json["post_type"]?.asString ?: "comments", r.json["comment"]?.takeIf { it.isJsonPrimitive }?.asString)
                synchronized(feedOf(p[0])) { feedOf(p[0]).add(0, post) }
                ok(forViewer(post, userId))
            }
        }
        route("GET", "/api/v3/feed/([^/]+)/post/([^/]+)/") { r, p ->
            withFeedPost(r, p) { userId, post -> ok(forViewer(post, userId)) }
        }
        route("POST", "/api/v3/feed/([^/]+)/post/([^/]+)/(like|unlike)/") { r, p ->
            withFeedPost(r, p) { userId, post ->
                val likedBy = post["liked_by"].asJsonObject
                if (p[2] == "like") likedBy.add(userId, JsonObject().apply { addProperty("id", userId); addProperty("at", now()) }) else likedBy.remove(userId)
                post.addProperty("likes", likedBy.size())
                ok()
            }
        }
        route("DELETE", "/api/v3/feed/([^/]+)/(?:post|photo)/([^/]+)/") { r, p ->
            withFeedPost(r, p) { userId, post ->
                if (post["creator_id"].asString != userId && events[p[0]]!!["host_id"]?.asString != userId) return@withFeedPost error(403, "FORBIDDEN", "Another guest's post")
                synchronized(feedOf(p[0])) {
                    feedOf(p[0]).remove(post)
                    feedOf(p[0]).forEach { parent ->
                        val content = parent["content"].asJsonObject
                        content["objects"].asJsonArray.remove(post)
                        content.addProperty("count", content["objects"].asJsonArray.size())
                    }
                }
                ok()
            }
        }
        route("GET", "/api/v3/feed/([^/]+)/post/([^/]+)/replies/") { r, p ->
            withFeedPost(r, p) { userId, post ->
                val replies = post["replies"].asJsonObject["replies"].asJsonArray.map { it.asJsonObject }
                page(r, (if (r.query["sort_order"] == "asc") replies else replies.reversed()).map { forViewer(it, userId) }, "replies")
            }
        }
        route("POST", "/api/v3/feed/([^/]+)/post/([^/]+)/reply/") { r, p ->
            withFeedPost(r, p) { userId, post ->
                val comment = r.json["comment"]?.asString.orEmpty()
                if (comment.isBlank()) return@withFeedPost error(400, "INVALID_PARAMETERS", "A reply needs a comment")
                val reply = feedPost(p[0], userId, "reply", comment).apply { addProperty("parent_id", p[1]) }
                val replies = post["replies"].asJsonObject
                replies["replies"].asJsonArray.add(reply)
                replies.addProperty("total_count", replies["replies"].asJsonArray.size())
                ok(forViewer(reply, userId))
            }
        }
        for (method in listOf("PUT", "DELETE")) route(method, "/api/v3/feed/([^/]+)/post/([^/]+)/reply/([^/]+)/") { r, p ->
            withFeedPost(r, p) { userId, post ->
                val replies = post["replies"].asJsonObject
                val reply = replies["replies"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == p[2] }
                    ?: return@withFeedPost error(404, "NOT_FOUND", "No reply ${p[2]}")
                if (reply["creator_id"].asString != userId) return@withFeedPost error(403, "FORBIDDEN", "Another guest's reply")
                if (r.method == "DELETE") replies["replies"].asJsonArray.remove(reply)
                else reply.apply { addProperty("comment", r.json["comment"]?.asString); addProperty("comment_edited", true) }
                replies.addProperty("total_count", replies["replies"].asJsonArray.size())
                ok()
            }
        }
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The registrations of the devices that receive [userId]'s push messages, by device id. */
    fun devicesOf(userId: String): Map<String, JsonObject> = devices[userId].orEmpty()
    // --- messaging -------------------------------------------------------------------------

    private fun q(eventId: String, name: String) = FirebaseDatabase.getInstance().getReference("q/$eventId/$name")

    @Suppress("UNCHECKED_CAST")
    private fun widgetValue(widget: DatabaseReference): Map<String, Any?>? {
        var value: Map<String, Any?>? = null
        widget.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(Map::class.java) as Map<String, Any?>? }
            override fun onCancelled(error: DatabaseError) {}
        })
        return value
    }

    private fun route(method: String, pattern: String, handle: (Request, List<String>) -> Reply) {
        routes += Route(method, Regex(pattern), handle)
    }

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            exchange.requestMethod, uri.rawPath, parseQuery(uri.rawQuery),
            exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            exchange.requestBody.readBytes()
        )
        val reply = try {
            handle(request)
        } catch (e: Exception) {
            error(400, "BAD_REQUEST", e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    /** Answers a request as this server would, without HTTP: the multi route runs its segments through it. */
    fun handle(request: Request): Reply {
        for (route in routes) {
            if (route.method != request.method) continue
            val match = route.pattern.matchEntire(request.path) ?: continue
            return route.handle(request, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
        }
        return error(404, "NOT_FOUND", "No route for ${request.method} ${request.path}")
    }

    // --- accounts --------------------------------------------------------------------------------

    /**
     * Runs each segment in order as the session it started (or the caller's), stopping at the
     * first failure. With "mash" the segments' messages are merged into one object.
     */
    private fun multi(r: Request): Reply {
        val body = r.json
        var session = r.sessionId
        val codes = JsonArray()
        val responses = JsonArray()
        val mashed = JsonObject()
        var failed: Int? = null
        for (segment in body["requests"].asJsonArray.map { it.asJsonObject }) {
            val params = segment["parameters"]?.takeIf { !it.isJsonNull }?.toString() ?: ""
            val headers = session?.let { mapOf("x-evite-session-id" to it) } ?: emptyMap()
            val reply = handleSegment(Request(segment["operation"].asString, segment["path"].asString, emptyMap(), headers, params.toByteArray()))
            val envelope = JsonParser.parseString(String(reply.body)).asJsonObject
            codes.add(reply.status)
            responses.add(envelope)
            if (reply.status >= 300) { failed = reply.status; break }
            val message = envelope["message"]
            if (message != null && message.isJsonObject) {
                message.asJsonObject.entrySet().forEach { mashed.add(it.key, it.value) }
                message.asJsonObject["session_id"]?.let { session = it.asString }
            }
        }
        if (failed != null || body["mash"]?.asString != "true") {
            val message = JsonObject().apply { add("status_codes", codes); add("responses", responses) }
            return json(failed ?: 200, JsonObject().apply { addProperty("status_code", failed ?: 200); add("message", message) })
        }
        return json(200, mashed)
    }

    private fun handleSegment(r: Request): Reply = when (r.method to r.path) {
        "POST" to "/api/v3/account/session/" -> {
            val p = r.json
            val account = accountByEmail(p["username"]?.asString)
            when {
                account == null -> error(401, "USER_NOT_FOUND", "No account for ${p["username"]?.asString}")
                // A wrong password answers as an unknown email does: no such account and password pair.
                account.password != p["credential"]?.asString -> error(401, "USER_NOT_FOUND", "Wrong password")
                else -> ok(startSession(account))
            }
        }
        "POST" to "/api/v3/account/details/" -> {
            val p = r.json
            val email = p["email"]?.asString.orEmpty()
            if (email.isBlank() || p["password"]?.asString.isNullOrEmpty()) error(400, "INVALID_PARAMETERS", "Email and password are required")
            else if (accountByEmail(email) != null) error(409, "AUTHORIZATION_FAILED_USER_ALREADY_EXISTS", "$email is registered")
            else {
                val userId = UUID.randomUUID().toString().replace("-", "").take(16)
                val user = JsonObject().apply {
                    addProperty("user_id", userId)
                    addProperty("first_name", p["first_name"]?.asString)
                    addProperty("last_name", p["last_name"]?.asString)
                    addProperty("primary_email", email)
                    addProperty("has_premium_pass", false)
                }
                val account = Account(p["password"].asString, user)
                account.prefs.addProperty("email_optin", p["email_optin"]?.asString)
                accounts[userId] = account
                ok(startSession(account))
            }
        }
        "GET" to "/api/v3/user/self/profile/" -> withSession(r) { ok(accounts[it]!!.user) }
        "GET" to "/api/v3/user/self/email_primary/" -> withSession(r) {
            ok(JsonObject().apply { add("primary_email", accounts[it]!!.user["primary_email"]) })
        }
        else -> handle(r)
    }

    private fun accountByEmail(email: String?) = accounts.values.firstOrNull { it.user["primary_email"]?.asString.equals(email, true) }

    private fun startSession(account: Account): JsonObject {
        val sessionId = UUID.randomUUID().toString()
        val userId = account.user["user_id"].asString
        sessions[sessionId] = userId
        return JsonObject().apply {
            addProperty("session_id", sessionId)
            addProperty("user_id", userId)
            addProperty("token", sessionId)
            addProperty("session_expiration", SimpleDateFormat("yyyy-M-d'T'H:m:s", Locale.US).format(Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)))
        }
    }

    private fun withSession(r: Request, block: (String) -> Reply): Reply =
        r.sessionId?.let { sessions[it] }?.let(block) ?: error(401, "SESSION_INVALID", "Not signed in")

    private fun withUser(r: Request, userId: String, block: (Account) -> Reply): Reply = withSession(r) { caller ->
        if (caller != userId && userId != "self") error(403, "FORBIDDEN", "Another user's data") else block(accounts[caller]!!)
    }

    // --- events ----------------------------------------------------------------------------------

    private fun withEvent(r: Request, eventId: String, block: (String, JsonObject) -> Reply): Reply = withSession(r) { userId ->
        val event = events[eventId] ?: return@withSession error(404, "EVENT_NOT_FOUND", "No event $eventId")
        block(userId, event)
    }

    private fun createEvent(userId: String, event: JsonObject): Reply {
        val id = UUID.randomUUID().toString().replace("-", "").take(20)
        val host = accounts[userId]!!.user
        event.addProperty("id", id)
        event.addProperty("host_id", userId)
        // The event's short link is the app's own event link, which SplashActivity routes to the event.
        event.addProperty("shortlink", "https://www.talrovo.com/event/$id")
        event.addProperty("host_name", listOfNotNull(host["first_name"]?.asString, host["last_name"]?.asString).joinToString(" "))
        event.add("host_ids", JsonArray().apply { add(userId) })
        event.addProperty("status", "draft")
        event.addProperty("date_created", now())
        event.addProperty("last_updated", now())
        events[id] = event
        return ok(details(userId, event))
    }

    /** The event with the caller's own reply to it, as EventDetails holds them. */
    private fun details(userId: String, event: JsonObject) = JsonObject().apply {
        add("event", event)
        val guest = guestOfUser(event["id"].asString, userId)
        add("current_user_rsvp", JsonObject().apply {
            addProperty("id", guest?.get("guest_id")?.asString ?: "$userId-${event["id"].asString}")
            addProperty("user_id", userId)
            addProperty("event_id", event["id"].asString)
            addProperty("host", event["host_id"]?.asString == userId)
            addProperty("guest_type", if (event["host_id"]?.asString == userId) "host" else guest?.get("guest_type")?.asString ?: "guest")
            guest?.let { g -> listOf("response" to "rsvp_response", "number_of_adults" to "number_of_adults", "number_of_kids" to "number_of_kids", "comments" to "comments", "name" to "name", "email" to "email", "notifications" to "notifications").forEach { (to, from) -> add(to, g[from]) } }
        })
    }

    /** The user's guest record of an event: by user id, or by the account's email (then the record is linked to the user). */
    private fun guestOfUser(eventId: String, userId: String): JsonObject? {
        val email = accounts[userId]?.user?.get("primary_email")?.asString
        return guestsOf(eventId).firstOrNull { it["user_id"]?.takeIf { id -> !id.isJsonNull }?.asString == userId }
            ?: guestsOf(eventId).firstOrNull { email != null && it["email"]?.takeIf { e -> !e.isJsonNull }?.asString.equals(email, true) }
                ?.also { it.addProperty("user_id", userId) }
    }

    /** The user's events, "upcoming" or "past" by start time, sorted and paged as asked. */
    private fun inbox(userId: String, temporalRelation: String, query: Map<String, String>): Reply {
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
        val mine = synchronized(events) { events.values.toList() }.filter {
            it["host_id"]?.asString == userId && "$userId/${it["id"].asString}" !in removedFromInbox
        }.filter {
            val start = it["start_datetime"]?.takeIf { s -> !s.isJsonNull }?.asString.orEmpty()
            when (temporalRelation) {
                "past" -> start.isNotEmpty() && start < today
                "upcoming" -> start.isEmpty() || start >= today
                else -> true
            }
        }.sortedBy { it["start_datetime"]?.takeIf { s -> !s.isJsonNull }?.asString.orEmpty() }
            .let { if (query["sort_order"] == "desc") it.reversed() else it }
        val size = query["paginate_by"]?.toIntOrNull() ?: mine.size.coerceAtLeast(1)
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1) // pages count from 1; the app asks for page 0 first
        val list = JsonArray()
        mine.drop((page - 1) * size).take(size).forEach { list.add(details(userId, it)) }
        return ok(list)
    }

    private fun summary(event: JsonObject) = JsonObject().apply {
        add("event_details", JsonObject().apply {
            add("title", event["title"])
            add("message_from_host", event["message"])
            add("host_name", event["host_name"])
            add("host_user_id", event["host_id"])
            add("street_address", event["street_address"])
            add("city", event["city"])
            add("state", event["state"])
            add("zip_code", event["zip_code"])
            add("location_name", event["location_name"])
            add("start", event["start_datetime"])
            add("end", event["end_datetime"])
            addProperty("display_order", 0)
        })
        add("who_is_coming", JsonObject().apply {
            add("guest_previews", JsonArray().apply {
                guestsOf(event["id"].asString).filter { it["rsvp_response"]?.asString != RSVP_UNDECIDED }.forEach { guest ->
                    add(JsonObject().apply {
                        add("guest_name", guest["name"])
                        add("rsvp", guest["rsvp_response"])
                        add("rsvp_comment", guest["comments"])
                        add("user_id", guest["user_id"])
                        add("adults", guest["number_of_adults"])
                        add("kids", guest["number_of_kids"])
                    })
                }
            })
            addProperty("private_guestlist", false)
            addProperty("display_order", 1)
        })
        // The result page's gift links, the event's registries and the stand-in's gifting partner
        event["gift_registry_urls"]?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.let { urls ->
            add("gift_registry", JsonObject().apply {
                add("name", event["gift_registry_name"])
                add("registries", JsonArray().apply {
                    urls.asJsonArray.forEach { url -> add(JsonObject().apply { add("url", url); addProperty("name", url.asString.substringAfter("//").substringBefore('/')) }) }
                })
                addProperty("display_order", 2)
            })
        }
        add("gifting", JsonObject().apply {
            addProperty("vendor_name", GIFTING_PARTNER.first)
            addProperty("url", GIFTING_PARTNER.second)
            addProperty("icon_url", GIFTING_PARTNER.second + "favicon.ico")
            addProperty("display_order", 3)
        })
    }

    // --- storage ---------------------------------------------------------------------------------

    /** A multipart form POST as Cloud Storage takes it: the "key" field names the object, "file" holds it. */
    private fun storeUpload(r: Request): Reply {
        // Only the key, Content-Type and file parts of the form are read here, and the policy
        // field that the upload grant hands out is never checked, whereas Cloud Storage verifies a
        // form POST's policy document and signature before it stores the object.
        val boundary = r.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return error(400, "BAD_REQUEST", "Not a multipart form")
        val fields = HashMap<String, String>()
        var file: Pair<String, ByteArray>? = null
        val text = String(r.body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val headers = part.substring(0, headerEnd)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            if ("filename=" in headers) {
                val type = Regex("Content-Type: (.*)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)?.trim()
                file = (type ?: "application/octet-stream") to content.toByteArray(Charsets.ISO_8859_1)
            } else fields[name] = String(content.toByteArray(Charsets.ISO_8859_1))
        }
        val key = fields["key"] ?: return error(400, "BAD_REQUEST", "No key field")
        val upload = file ?: return error(400, "BAD_REQUEST", "No file part")
        storage[key] = (fields["Content-Type"] ?: upload.first) to upload.second
        // A profile photo becomes its user's avatar.
        if (key.startsWith("user_profile_photo/")) accounts[key.split('/')[1]]?.user?.addProperty("avatar_url", "${baseUrl}storage/$key")
        uploadFinishArgs.remove(key)?.let { (eventId, args) -> addFeedPhoto(eventId, key, parseQuery(args)) }
        return Reply(204)
    }

    // --- guests ----------------------------------------------------------------------------------

    // --- Draft guest lists and contacts ---------------------------------------------------

    private fun draftsOf(eventId: String): MutableList<JsonObject> =
        drafts.getOrPut(eventId) { java.util.Collections.synchronizedList(mutableListOf()) }

    private fun contactsOf(userId: String): MutableList<JsonObject> =
        contacts.getOrPut(userId) { java.util.Collections.synchronizedList(mutableListOf()) }

    /** How a guest or contact is reached: its email, else its phone (or mobile phone). */
    private fun reachOf(o: JsonObject): String? = listOf("email", "phone", "mobile_phone")
        .mapNotNull { o[it]?.takeIf { v -> !v.isJsonNull }?.asString?.trim()?.lowercase() }.firstOrNull { it.isNotEmpty() }

    /** Sending an event invites its draft guests (those not yet on its list) and empties its draft list. */
    private fun inviteDrafts(eventId: String) {
        val list = guestsOf(eventId)
        draftsOf(eventId).filter { d -> list.none { reachOf(it) == reachOf(d) } }.forEach { d ->
            list.add(d.deepCopy().apply {
                addProperty("guest_id", UUID.randomUUID().toString().replace("-", "").take(16))
                addProperty("event_id", eventId)
                addProperty("guest_status", SENDING)
                addProperty("rsvp_response", RSVP_UNDECIDED)
            })
        }
        draftsOf(eventId).clear()
    }

    private fun List<JsonElement>.toJsonArray() = JsonArray().also { a -> forEach { a.add(it) } }

    private fun guestsOf(eventId: String): MutableList<JsonObject> =
        guests.getOrPut(eventId) { java.util.Collections.synchronizedList(mutableListOf()) }

    private fun withGuest(r: Request, p: List<String>, block: (JsonObject) -> Reply): Reply = withEvent(r, p[0]) { _, _ ->
        guestsOf(p[0]).firstOrNull { it["guest_id"]?.asString == p[1] }?.let(block) ?: error(404, "GUEST_NOT_FOUND", "No guest ${p[1]}")
    }

    /** A guest as the who-is-coming module lists it. */
    private fun whoIsComingGuest(guest: JsonObject) = JsonObject().apply {
        add("guest_name", guest["name"])
        add("rsvp_comment", guest["comments"])
        add("adults", guest["number_of_adults"])
        add("kids", guest["number_of_kids"])
        listOf("date_viewed", "user_id", "guest_id", "invite_method", "email", "phone", "guest_type").forEach { add(it, guest[it]) }
        val status = guest["guest_status"]?.asString
        addProperty("delivery_status", if (status == SENDING || status == "undelivered") status else "delivered")
    }

    /** The replies of an event's guests, counted as the guest list's summary holds them. */
    private fun guestSummary(eventId: String) = JsonObject().apply {
        val all = guestsOf(eventId)
        listOf("yes", "no", "maybe").forEach { reply -> addProperty("${reply}_count", all.count { it["rsvp_response"]?.asString == reply }) }
        addProperty("undecided_count", all.count { it["rsvp_response"]?.asString == RSVP_UNDECIDED })
        addProperty("undelivered_count", all.count { it["guest_status"]?.asString == "undelivered" })
    }

    // --- polls -----------------------------------------------------------------------------------

    private fun withPoll(r: Request, p: List<String>, block: (String, Poll) -> Reply): Reply = withEvent(r, p[0]) { userId, _ ->
        polls["${p[0]}/${p[1]}"]?.let { block(userId, it) } ?: error(404, "POLL_NOT_FOUND", "No poll ${p[1]}")
    }

    /** Keeps the ids (and votes) of options whose text stays, and gives new texts new ids. */
    private fun updatePoll(poll: Poll, body: JsonObject) {
        poll.question = body["question"]?.asString.orEmpty()
        poll.allowOther = body["allow_other_options"]?.asBoolean ?: false
        val texts = body["options"]?.asJsonArray?.map { it.asString }.orEmpty()
        poll.options.entries.removeIf { it.value !in texts }
        texts.filter { it !in poll.options.values }.forEach { poll.options[newId()] = it }
        poll.votes.keys.retainAll(poll.options.keys)
    }

    private fun pollJson(poll: Poll, userId: String) = JsonObject().apply {
        addProperty("id", poll.id.toLong())
        addProperty("question", poll.question)
        addProperty("allow_other_options", poll.allowOther)
        add("options", JsonArray().apply {
            poll.options.forEach { (id, text) ->
                val voters = poll.votes[id].orEmpty()
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("option", text)
                    addProperty("response_count", voters.size)
                    add("response_user_ids", JsonArray().apply { voters.forEach { add(it) } })
                })
            }
        })
        addProperty("total_response_count", poll.votes.values.sumOf { it.size })
        addProperty("voted", poll.votes.values.any { userId in it })
    }

    // --- what to bring ---------------------------------------------------------------------------

    private fun withWtb(r: Request, p: List<String>, block: (String, WtbList) -> Reply): Reply = withEvent(r, p[0]) { userId, _ ->
        wtbLists["${p[0]}/${p[1]}"]?.let { block(userId, it) } ?: error(404, "WTB_NOT_FOUND", "No what-to-bring list ${p[1]}")
    }

    /** Each item with what it still needs: its quantity less what guests signed up to bring. */
    private fun wtbJson(eventId: String, list: WtbList) = JsonObject().apply {
        addProperty("id", list.id)
        addProperty("event_id", eventId)
        addProperty("creator_id", list.creatorId)
        addProperty("allow_other_items", list.allowOther)
        add("items", JsonArray().apply {
            list.items.values.forEach { item ->
                add(JsonObject().apply {
                    addProperty("id", item.id)
                    addProperty("name", item.name)
                    addProperty("quantity", item.quantity)
                    addProperty("remaining", item.quantity - item.signUps.values.sum())
                    addProperty("created", item.created)
                    addProperty("creator_id", item.creatorId)
                    add("selections", JsonArray().apply {
                        item.signUps.forEach { (userId, quantity) ->
                            val user = accounts[userId]?.user
                            add(JsonObject().apply {
                                add("user", JsonObject().apply {
                                    addProperty("id", userId)
                                    add("first_name", user?.get("first_name"))
                                    add("last_name", user?.get("last_name"))
                                })
                                addProperty("quantity", quantity)
                            })
                        }
                    })
                })
            }
        })
    }

    // --- sponsored registries --------------------------------------------------------------------

    private fun registryItems(sponsor: Sponsor) = JsonArray().apply {
        sponsor.items.forEachIndexed { i, (name, quantity) ->
            add(JsonObject().apply {
                addProperty("id", "${sponsor.sponsor}-${i + 1}")
                addProperty("name", name)
                addProperty("quantity", quantity)
                addProperty("remaining", quantity)
                addProperty("buy_link", "https://shop.example/${sponsor.sponsor}/${name.lowercase(Locale.US).replace(' ', '-')}")
            })
        }
    }

    /**
     * The registries an event holds: with its sponsored registry option on, one of each sponsor whose
     * event types hold the event's type, made the first time it is asked for and kept with its changes.
     */
    private fun registriesOf(event: JsonObject): List<JsonObject> {
        val options = event["options"]?.takeIf { it.isJsonObject }?.asJsonObject
        if (options?.get("event_option_enable_sponsored_registry")?.takeIf { it.isJsonPrimitive }?.asBoolean != true) return emptyList()
        val type = event["event_type"]?.takeIf { it.isJsonPrimitive }?.asString
        return SPONSORS.filter { type in it.eventTypes }.map { sponsor ->
            eventRegistries.getOrPut("${event["id"].asString}/${sponsor.sponsor}") {
                JsonObject().apply {
                    addProperty("id", registryIds.incrementAndGet())
                    addProperty("sponsor", sponsor.sponsor)
                    add("items", registryItems(sponsor))
                }
            }
        }
    }

    // --- purchases ---------------------------------------------------------------------------------

    /** An offer as the backend sells it on a platform: its store product id, type and what it gives. */
    private class PayOffer(val id: String, val name: String, val type: String, val sends: Int?, val maxSendsPerEvent: Int, val cents: Int, val passDays: Int = 0)

    private val usedPurchaseTokens = ConcurrentHashMap.newKeySet<String>()
    private val usedPromoCodes = ConcurrentHashMap.newKeySet<String>()    // "eventId/CODE"

    private fun offerJson(offer: PayOffer) = JsonObject().apply {
        addProperty("offer_id", offer.id)
        addProperty("offer_key", offer.id)
        addProperty("name", offer.name)
        addProperty("description", offer.name)
        addProperty("invoice_description", offer.name)
        addProperty("product_type", offer.type)
        offer.sends?.let { addProperty("virtual_quantity", it) }
        addProperty("max_sends_per_event", offer.maxSendsPerEvent)
        addProperty("amount", offer.cents)
        addProperty("active", true)
    }

    /** What a validated purchase or an applied promo code gives: a premium event, or the user's premium pass. */
    private fun grant(userId: String, event: JsonObject?, offer: PayOffer) {
        if (offer.type == PREMIUM_PASS) {
            accounts[userId]?.user?.addProperty("has_premium_pass", true)
            accounts[userId]?.user?.addProperty("premium_pass_exp", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offer.passDays * 24L * 3600 * 1000)))
            return
        }
        event ?: return
        event.addProperty("is_premium", true)
        event.addProperty("is_fabric_premium", true)
        event.addProperty("premium_sends", maxOf(offer.sends ?: 0, event["premium_sends"]?.asInt ?: 0))
    }

    // --- greeting cards -----------------------------------------------------------------

    /** An event as a greeting card: the card, and its recipients ([CARD_PAGE_SIZE] a page) with their delivery and reactions. */
    private fun card(event: JsonObject, page: Int) = JsonObject().apply {
        val recipients = guestsOf(event["id"].asString)
        val sent = event["status"]?.asString == "sent"
        add("event", event)
        add("greeting_card", JsonObject().apply {
            add("id", event["id"])
            add("host_id", event["host_id"])
            add("host_name", event["host_name"])
            add("template_name", event["template_name"])
            add("event_type", event["event_type"])
            addProperty("status", if (sent) "sending" else "scheduled")
            add("send_on", event["greeting_card_send_on"] ?: event["start_datetime"])
        })
        add("guests", JsonArray().apply {
            recipients.drop((page - 1) * CARD_PAGE_SIZE).take(CARD_PAGE_SIZE).forEach { guest ->
                add(JsonObject().apply {
                    listOf("email", "phone", "name", "comments", "user_id", "guest_id").forEach { add(it, guest[it]) }
                    addProperty("status", if (sent) "SENT" else "SCHEDULED")
                })
            }
        })
        addProperty("page", page)
        addProperty("page_count", maxOf(1, (recipients.size + CARD_PAGE_SIZE - 1) / CARD_PAGE_SIZE))
    }

    // --- template gallery ---------------------------------------------------------------

    /** A template of the stand-in's catalogue: its name, what it shows, its categories and colours. */
    private class CatalogueTemplate(val name: String, val displayName: String, val premium: Boolean, val categories: List<String>,
                                    val colors: List<String>, val keywords: List<String>, val popularity: Float, val uyo: Boolean = false)

    /** "featured" is the most popular templates; any other category is its own templates. */
    private fun inCategory(name: String): List<CatalogueTemplate> {
        // The gallery tab asks by a navigation category's id or its name, the home tab by a name ("Teen Birthday": teen_birthday).
        val category = CATEGORY_GROUPS.flatMap { it.third }.firstOrNull { (id, title) -> id == name || title.equals(name, true) }?.first
            ?: name.lowercase(Locale.US).replace(' ', '_')
        return if (category == "featured") TEMPLATES.sortedByDescending { it.popularity }.take(4) else TEMPLATES.filter { category in it.categories }
    }

    /** Templates whose name, display name, keywords or categories hold every word of [query]. */
    private fun matching(query: String): List<CatalogueTemplate> {
        val words = query.lowercase(Locale.US).split(' ').filter { it.isNotBlank() }
        return TEMPLATES.filter { t -> words.all { w -> (listOf(t.name, t.displayName.lowercase(Locale.US)) + t.keywords + t.categories).any { w in it } } }
    }

    private fun templateJson(t: CatalogueTemplate) = JsonObject().apply {
        addProperty("name", t.name)
        addProperty("display_name", t.displayName)
        addProperty("premium", t.premium)
        addProperty("uyo", t.uyo)
        addProperty("visible", true)
        addProperty("type", "card")
        addProperty("popularity", t.popularity)
        addProperty("event_type", t.categories.first())
        add("categories", gson.toJsonTree(t.categories))
        add("colors", gson.toJsonTree(t.colors))
        add("keywords", gson.toJsonTree(t.keywords))
    }

    private fun newId() = UUID.randomUUID().toString().replace("-", "").take(12)

    // --- feed ------------------------------------------------------------------------------------

    private fun feedOf(eventId: String) = feeds.getOrPut(eventId) { java.util.Collections.synchronizedList(mutableListOf()) }

    private fun feedPost(eventId: String, userId: String, type: String, comment: String?) = JsonObject().apply {
        val user = accounts[userId]?.user
        addProperty("id", newId())
        addProperty("event_id", eventId)
        addProperty("post_type", type)
        addProperty("comment", comment)
        addProperty("created", now())
        addProperty("creator_id", userId)
        add("creator", JsonObject().apply { addProperty("id", userId); add("first_name", user?.get("first_name")); add("last_name", user?.get("last_name")) })
        add("content", JsonObject().apply { addProperty("count", 0); add("objects", JsonArray()) })
        add("liked_by", JsonObject())
        addProperty("likes", 0)
        add("replies", JsonObject().apply { addProperty("total_count", 0); add("replies", JsonArray()) })
    }

    /** A stored upload whose grant named a post (post_id, comment in its finish args) becomes that post's photo. */
    private fun addFeedPhoto(eventId: String, key: String, args: Map<String, String>) {
        val parent = feedOf(eventId).firstOrNull { it["id"].asString == args["post_id"] } ?: return
        val photo = feedPost(eventId, parent["creator_id"].asString, "single_photo", args["comment"]).apply {
            addProperty("parent_id", parent["id"].asString)
            get("content").asJsonObject.apply { addProperty("url", "${baseUrl}storage/$key"); addProperty("photo_id", storage.size.toLong()) }
        }
        synchronized(feedOf(eventId)) {
            val content = parent["content"].asJsonObject
            content["objects"].asJsonArray.add(photo)
            content.addProperty("count", content["objects"].asJsonArray.size())
        }
    }

    private fun withFeedPost(r: Request, p: List<String>, block: (String, JsonObject) -> Reply): Reply = withEvent(r, p[0]) { userId, _ ->
        val post = feedOf(p[0]).flatMap { listOf(it) + it["content"].asJsonObject["objects"].asJsonArray.map { photo -> photo.asJsonObject } }
            .firstOrNull { it["id"].asString == p[1] } ?: return@withEvent error(404, "NOT_FOUND", "No post ${p[1]}")
        block(userId, post)
    }

    /** A copy of a post or reply with "liked" as the asking user sees it. */
    private fun forViewer(post: JsonObject, userId: String) = post.deepCopy().apply { addProperty("liked", post["liked_by"]?.asJsonObject?.has(userId) == true) }

    /** One page of [items]: the cursor is the index of the next page's first item. */
    private fun page(r: Request, items: List<JsonObject>, field: String): Reply {
        val from = r.query["cursor"]?.toIntOrNull() ?: 0
        val size = r.query["paginate_by"]?.toIntOrNull() ?: 20
        val next = (from + size).takeIf { it < items.size }
        return ok(JsonObject().apply {
            addProperty("cursor", next?.toString())
            addProperty("more", next != null)
            addProperty("total_count", items.size)
            add(field, JsonArray().apply { items.drop(from).take(size).forEach { add(it) } })
        })
    }

    // --- replies ---------------------------------------------------------------------------------

    private fun ok(message: JsonElement? = null) = json(200, JsonObject().apply {
        addProperty("status_code", 200)
        if (message != null) add("message", message)
    })

    private fun error(status: Int, code: String, text: String) = json(status, JsonObject().apply {
        addProperty("status_code", status)
        add("message", JsonObject().apply {
            addProperty("error_code", code)
            addProperty("error_message", text)
            addProperty("service_error", false)
        })
    })

    private fun json(status: Int, body: JsonObject) = Reply(status, gson.toJson(body).toByteArray())

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun form(r: Request): List<Pair<String, String>> = String(r.body).split('&').filter { '=' in it }
        .map { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        /** Invitations a free event may send. */
        const val FREE_INVITATIONS = 40
        private const val RSVP_UNDECIDED = "undecided"
        private const val SENDING = "sending"
        private const val NOT_REPLIED = "Not Yet Replied"

        /** The sponsors' registry catalogue: this stand-in's own data, as an ad partner would hold it. */
        private val SPONSORS = listOf(
            Sponsor("pampers", "Pampers", listOf("baby_shower", "sprinkle"), listOf("Diapers" to 6, "Wipes" to 4, "Diaper bag" to 1))
        )

        /** The gallery's navigation: groups (id, name) of categories (id, name), the stand-in's own data. */
        private val CATEGORY_GROUPS = listOf(
            Triple("featured", "Featured", listOf("featured" to "Featured", "design_your_own" to "Design your own")),
            Triple("birthdays", "Birthdays", listOf("kids_birthday" to "Kids' birthday", "adult_birthday" to "Adult birthday")),
            Triple("baby", "Baby", listOf("baby_shower" to "Baby shower", "sprinkle" to "Sprinkle")),
            Triple("parties", "Parties", listOf("dinner_party" to "Dinner party", "virtual_events" to "Virtual events"))
        )

        // purchases: the offers per purchase platform and the promo codes (the product types each covers)
        private const val PREMIUM_PASS = "premium_pass_subscription"
        private val OFFERS = listOf(
            PayOffer("premium_sends_50", "Premium, 50 invitations", "premium_invitation_sends", 50, 50, 1499),
            PayOffer("premium_sends_150", "Premium, 150 invitations", "premium_invitation_sends", 150, 150, 2999),
            PayOffer("premium_sends_750", "Premium, 750 invitations", "premium_invitation_sends", 750, 750, 8999),
            PayOffer("pro_pass_monthly", "Pro pass, monthly", PREMIUM_PASS, null, 2500, 2499, passDays = 30),
            // The yearly pass that the pro checkout sells
            PayOffer("com.talrovo.subscription.evitepro", "Pro pass, yearly", PREMIUM_PASS, null, 2500, 4999, passDays = 365)
        ).let { mapOf("google_play_store" to it, "debug_google_play_store" to it) }
        private val PROMO_CODES = mapOf("PARTYFREE" to setOf("premium_invitation_sends"))

        /** purchase: how many of a greeting card's recipients a page holds. */
        private const val CARD_PAGE_SIZE = 20

        /** purchase: the stand-in's own template catalogue. */
        private val TEMPLATES = listOf(
            CatalogueTemplate("balloons-bash", "Balloons Bash", false, listOf("birthday", "kids_birthday"), listOf("red", "yellow"), listOf("balloons", "party"), 9.1f),
            CatalogueTemplate("golden-birthday", "Golden Birthday", true, listOf("birthday"), listOf("gold"), listOf("elegant", "party"), 8.7f),
            CatalogueTemplate("little-star", "Little Star", false, listOf("baby_shower"), listOf("blue"), listOf("star", "baby"), 7.9f),
            CatalogueTemplate("floral-shower", "Floral Shower", true, listOf("baby_shower", "sprinkle"), listOf("pink", "green"), listOf("flowers", "baby"), 8.2f),
            CatalogueTemplate("dinner-at-eight", "Dinner at Eight", false, listOf("dinner_party"), listOf("black", "gold"), listOf("dinner", "elegant"), 6.5f),
            CatalogueTemplate("photo-party", "Photo Party", false, listOf("birthday", "dinner_party"), listOf("white"), listOf("photo", "party"), 7.2f, uyo = true),
            CatalogueTemplate("sweet-sixteen", "Sweet Sixteen", false, listOf("teen_birthday"), listOf("pink", "silver"), listOf("teen", "party"), 7.6f),
            CatalogueTemplate("neon-night", "Neon Night", true, listOf("teen_birthday"), listOf("black", "green"), listOf("teen", "neon", "party"), 6.9f),
        )

        /** purchase: the gifting partner that the result page links guests to (the stand-in's own data). */
        private val GIFTING_PARTNER = "Gift shop" to "https://gifts.example/"
    }
}
