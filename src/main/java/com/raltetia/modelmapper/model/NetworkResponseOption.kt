package com.raltetia.modelmapper.model

import kotlinx.serialization.json.JsonObject

/**
 * A response option of a creative. No file in the tree names its fields, so it is kept as the JSON object that the
 * backend sends and is written back unchanged.
 */
typealias NetworkResponseOption = JsonObject
