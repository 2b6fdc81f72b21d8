/*
 * Wraps a single ResponseOptionProperties value in its own data type.
 */
package app.style

import options.ResponseOptionProperties

data class CatalogImageWrapperModel(
    val properties: ResponseOptionProperties
)
