/*
 * Reaches the serialization library's internal plugin descriptor, which the file-level
 * suppressions and opt-in make usable here, and wraps it so a caller gets back a descriptor that
 * already holds its first element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dispatch

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Starts a class descriptor with its first element; the callers add the others.
 */
object SerialDescriptorFactory {
    /**
     * elementsCount counts the first element too; the callers add the remaining elements to the
     * returned descriptor.
     */
    fun create(
        serialName: String,
        generatedSerializer: GeneratedSerializer<*>?,
        elementsCount: Int,
        firstElement: String,
        firstOptional: Boolean,
    ): Descriptor = Descriptor(serialName, generatedSerializer, elementsCount).apply {
        addElement(firstElement, firstOptional)
    }

    class Descriptor(serialName: String, generatedSerializer: GeneratedSerializer<*>?, elementsCount: Int) :
        PluginGeneratedSerialDescriptor(serialName, generatedSerializer, elementsCount)
}
