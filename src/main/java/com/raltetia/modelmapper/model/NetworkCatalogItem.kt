package com.raltetia.modelmapper.model

import kotlinx.serialization.json.JsonObject

/**
 * A catalog item of an offer. No file in the tree names its fields, so it is kept as the JSON object that the
 * backend sends and is written back unchanged.
 */
typealias NetworkCatalogItem = JsonObject
