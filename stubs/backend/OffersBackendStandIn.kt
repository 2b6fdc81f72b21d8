/*
 * Stand-in for the offers backend, an ad service that can't be had here. It is a plain stand-in
 * that serves on 127.0.0.1: v1/init answers its settings (timeouts, the feature flags it was
 * given, and the fonts it holds, which it serves under fonts/), v1/experiences answers a layouts
 * experience for the requested view name, built from the request's attributes (one offer per
 * attribute), shown the way its display setting for that view name says (an overlay unless set),
 * and v1/init, v2/events, v1/timings and v1/diagnostics calls are recorded. JSON names follow the SDK's models.
 * The SDK is pointed at it with Rokt.setEnvironment(Rokt.Environment.Custom(baseUrl)).
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class OffersBackendStandIn(
    private val fonts: Map<String, ByteArray> = emptyMap(),
    private val featureFlags: Map<String, Boolean> = mapOf("mobile-sdk-use-timings-api" to true),
    port: Int = 0,
) : Closeable {

    /** A call that was recorded: its headers (lower case) and its JSON body. */
    class Call(val headers: Map<String, String>, val body: JsonElement)

    /** How a view name's layout is shown: "FULLSCREEN", "BOTTOMSHEET" or "EMBEDDED" into [targetElement]. */
    class Display(val preset: String, val targetElement: String = "")

    val displays = ConcurrentHashMap<String, Display>()
    val inits = CopyOnWriteArrayList<Call>()
    val experienceRequests = CopyOnWriteArrayList<Call>()
    val events = CopyOnWriteArrayList<Call>()
    val timings = CopyOnWriteArrayList<Call>()
    val diagnostics = CopyOnWriteArrayList<Call>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The URL the SDK's custom environment is pointed at. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes().decodeToString()
        val call = { Call(headers, if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body)) }
        when {
            exchange.requestMethod == "GET" && path == "/v1/init" -> { inits += call(); reply(exchange, 200, init().toByteArray()) }
            exchange.requestMethod == "GET" && path.startsWith("/fonts/") ->
                fonts[path.removePrefix("/fonts/")]?.let { reply(exchange, 200, it, "font/ttf") } ?: reply(exchange, 404)
            exchange.requestMethod == "POST" && path == "/v1/experiences" -> {
                val request = call().also { experienceRequests += it }
                exchange.responseHeaders.add("rokt-experience-type", "layouts")
                reply(exchange, 200, experience(request).toByteArray())
            }
            exchange.requestMethod == "POST" && path == "/v2/events" -> { events += call(); reply(exchange, 200) }
            exchange.requestMethod == "POST" && path == "/v1/timings" -> { timings += call(); reply(exchange, 200) }
            exchange.requestMethod == "POST" && path == "/v1/diagnostics" -> { diagnostics += call(); reply(exchange, 200) }
            else -> reply(exchange, 404)
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray = ByteArray(0), type: String = "application/json") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    private fun init(): String {
        val fontItems = fonts.keys.joinToString(",") { name ->
            """{"fontName":${str(name.substringBefore('.'))},"fontUrl":${str(baseUrl + "fonts/" + name)},"fontStyle":"Normal","fontWeight":"400"}"""
        }
        val flags = featureFlags.entries.joinToString(",") { (key, on) -> """${str(key)}:{"match":$on}""" }
        return """{"defaultLaunchDelayMilliseconds":0,"clientTimeoutMilliseconds":9000,""" +
            """"clientSessionTimeoutMilliseconds":1800000,"fonts":[$fontItems],"featureFlags":{$flags}}"""
    }

    private fun experience(request: Call): String {
        val viewName = request.body.jsonObject["pageIdentifier"]!!.jsonPrimitive.content
        val attributes = request.body.jsonObject["attributes"]!!.jsonObject
            .mapValues { it.value.jsonPrimitive.content }.filterKeys { it != "colormode" }
        val display = displays[viewName] ?: Display("FULLSCREEN")
        val sessionId = request.headers["rokt-session-id"] ?: UUID.randomUUID().toString()
        val pageGuid = UUID.randomUUID().toString()
        val column = """{"type":"Column","node":{"children":[${text("Offers for $viewName")},""" +
            """{"type":"OneByOneDistribution","node":{"transition":{"type":"FadeInOut","settings":{"duration":300}}}},""" +
            """{"type":"CloseButton","node":{"children":[${text("Close")}]}}]}}"""
        val root = when (display.preset) {
            "FULLSCREEN" -> """{"type":"Overlay","node":{"allowBackdropToClose":true,"children":[$column]}}"""
            "BOTTOMSHEET" -> """{"type":"BottomSheet","node":{"allowBackdropToClose":true,"children":[$column]}}"""
            else -> column
        }
        val outerLayout = """{"breakpoints":{"mobile":0.0},"layout":$root,"display":${str(display.preset)}}"""
        val slots = attributes.entries.mapIndexed { index, (key, value) ->
            val offer = """{"type":"Column","node":{"children":[${text("Offer ${index + 1}: $key $value")},""" +
                """{"type":"CreativeResponse","node":{"responseKey":"positive","children":[${text("Yes please")}]}},""" +
                """{"type":"CreativeResponse","node":{"responseKey":"negative","children":[${text("No thanks")}]}}]}}"""
            val creative = """{"instanceGuid":${str(guid())},"token":${str(guid())},"responseOptions":{""" +
                """"positive":{"instanceGuid":${str(guid())},"token":${str(guid())}},""" +
                """"negative":{"instanceGuid":${str(guid())},"token":${str(guid())}}}}"""
            """{"instanceGuid":${str(guid())},"token":${str(guid())},"offer":{"campaignId":${str("campaign-$key")},""" +
                """"creative":$creative},"layoutVariant":{"layoutVariantId":${str("variant-$key")},"moduleName":"offer",""" +
                """"layoutVariantSchema":${str(offer)}}}"""
        }
        val plugin = """{"plugin":{"id":${str("plugin-$viewName")},"name":${str(viewName)},"config":{"instanceGuid":${str(guid())},""" +
            """"token":${str(guid())},"outerLayoutSchema":${str(outerLayout)},"slots":[${slots.joinToString(",")}]},""" +
            """"targetElementSelector":${str(display.targetElement)}}}"""
        return """{"sessionId":${str(sessionId)},"token":${str(guid())},"placementContext":{"roktTagId":""" +
            """${str(request.headers["rokt-tag-id"].orEmpty())},"pageInstanceGuid":${str(pageGuid)},"token":${str(guid())}},""" +
            """"page":{"pageId":${str(viewName)},"pageType":"app","platformType":"Android"},"plugins":[$plugin]}"""
    }

    private fun text(value: String) = """{"type":"BasicText","node":{"value":${str(value)}}}"""

    private fun str(value: String) = JsonPrimitive(value).toString()

    private fun guid() = UUID.randomUUID().toString()

    /** The event types posted to v2/events, in order. */
    fun eventTypes(): List<String> =
        events.flatMap { call -> call.body.jsonArray.map { it.jsonObject["eventType"]!!.jsonPrimitive.content } }
}
