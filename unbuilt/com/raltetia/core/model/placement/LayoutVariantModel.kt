/*
 * Holds a layout variant's id, module name and schema as a value type. Equality, hash and string
 * form all use the three fields, so two instances built from the same data match in sets and maps.
 * Only the schema is readable from outside.
 */
package com.raltetia.core.model.placement

import schema.LayoutVariantSchema

class LayoutVariantModel(
    private val layoutVariantId: String,
    private val moduleName: String,
    val layoutVariantSchema: LayoutVariantSchema
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutVariantModel) return false

        if (layoutVariantId != other.layoutVariantId) return false
        if (moduleName != other.moduleName) return false
        if (layoutVariantSchema != other.layoutVariantSchema) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds the fields in the same order equals compares them, using the usual 31
        // multiplier, so equal objects always hash alike.
        var result = layoutVariantId.hashCode()
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + layoutVariantSchema.hashCode()
        return result
    }

    override fun toString(): String {
        return "LayoutVariantModel(layoutVariantId=$layoutVariantId, moduleName=$moduleName, layoutVariantSchema=$layoutVariantSchema)"
    }
}
