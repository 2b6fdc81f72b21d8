/*
 * Ties a layout variant id and a module name to an optional BaseModel schema.
 */
package app.style

data class LayoutVariantModel(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: BaseModel?
)
