/*
 * Base for sources that occupy a span given by offset and length; subclasses must implement bind
 * and may override resolve, which returns null unless overridden. The companion creates
 * DefaultMetadataSource instances, either at start 0 or directly after an existing source.
 */
package app.metadata

import kotlin.jvm.internal.I_2
import layout.Attributes
import model.Metadata
import render.OverrideSpec
import render.ResolvedSource
import render.SourceOwner
import state.ItemList

abstract class MetadataSource(val offset: Int, val length: Int, var type: Int, marker: Byte) {

    /**
     * The secondary constructor sets type 1 and marker 0.
     */
    constructor(offset: Int = 0, length: Int = 0) : this(offset, length, 1, 0)

    open fun resolve(metadata: Metadata): ResolvedSource? {
        return null
    }

    abstract fun bind(
        metadata: Metadata,
        lifecycleOwner: SourceOwner?,
        editorOverride: OverrideSpec,
        attrs: Attributes?,
        items: ItemList?
    )

    /**
     * Any type other than 1 falls back to the default Any description.
     */
    override fun toString(): String =
        when (type) {
            // Sources of type 1 print their simple class name.
            1 ->
                I_2.a.b(javaClass).d() ?: ""
            else ->
                super.toString()
        }

    companion object {

        /** Creates the default source. */
        @JvmStatic
        fun createDefault(): DefaultMetadataSource {
            return DefaultMetadataSource(0, 1, 0, 0)
        }

        /** Creates a source that starts where [source] ends. */
        @JvmStatic
        fun copyFrom(source: MetadataSource): DefaultMetadataSource {
            // The new start is the old end, e.g. offset 4 and length 3 give 7.
            val start = source.offset + source.length
            return DefaultMetadataSource(start, 1, 0, 0)
        }
    }
}
