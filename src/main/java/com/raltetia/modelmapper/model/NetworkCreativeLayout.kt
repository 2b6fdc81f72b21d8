package com.raltetia.modelmapper.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The creative of an offer in a layouts experience. It is kept as the JSON object that the backend sends and is written back
 * unchanged; the view model reads only its ids (below).
 */
typealias NetworkCreativeLayout = JsonObject

/**
 * The ids a creative and each of its response options carry, which their events are sent with.
 */
val NetworkCreativeLayout.instanceGuid: String
    get() = getValue("instanceGuid").jsonPrimitive.content

val NetworkCreativeLayout.token: String
    get() = getValue("token").jsonPrimitive.content

val NetworkCreativeLayout.responseOptions: Map<String, NetworkResponseOption>?
    get() = get("responseOptions")?.jsonObject?.mapValues { it.value.jsonObject }
