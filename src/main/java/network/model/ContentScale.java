/*
 * Three-value serializable enum, Crop, Fit or Fill, whose serializer is built lazily in
 * PUBLICATION mode and exposed by ContentScaleCompanion.serializer().
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum ContentScale {
    Crop,
    Fit,
    Fill;

    @NotNull
    public static final ContentScaleCompanion Companion = new ContentScaleCompanion();
    public static final Object contentScaleSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.CONTENT_SCALE_SERIALIZER);
}
