/*
 * Exposes nine SerializerProvider entries as static Java fields under different names. @JvmField
 * on an object member makes each one a plain static field with no getter.
 */
package network.model

/**
 * The serializer factories that the Java models hand to their lazy serializer fields.
 */
object SerializerFactories {
    /**
     * Field names and provider names differ; for example, ALIGNMENT_SERIALIZER points to
     * BackgroundImagePosition. Check both sides before renaming either.
     */
    @JvmField val ALIGNMENT_SERIALIZER = SerializerProvider.BackgroundImagePosition
    @JvmField val BOX_SIZE_SERIALIZER = SerializerProvider.PeekThroughSize
    @JvmField val CAPTURE_MODE_SERIALIZER = SerializerProvider.NetworkAction
    @JvmField val CONTENT_SCALE_SERIALIZER = SerializerProvider.BackgroundImageScale
    @JvmField val DIMENSION_BASE_SERIALIZER = SerializerProvider.AccessibilityGroupedLayoutChildren
    @JvmField val LINK_TARGET_SERIALIZER = SerializerProvider.LinkOpenTarget
    @JvmField val PARAM_SIZE_SERIALIZER = SerializerProvider.DimensionHeightValue
    @JvmField val SCALE_MODE_SERIALIZER = SerializerProvider.DimensionWidthFitValue
    @JvmField val SIGNAL_TYPE_SERIALIZER = SerializerProvider.NetworkSignalType
}
