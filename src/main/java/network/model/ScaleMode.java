/*
 * Two-value serializable enum, WrapContent or FitWidth, held by FitSize. Its serializer is built
 * lazily in PUBLICATION mode and exposed by ScaleModeCompanion.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum ScaleMode {
    WrapContent,
    FitWidth;

    @NotNull
    public static final ScaleModeCompanion Companion = new ScaleModeCompanion();
    public static final Object scaleModeSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.SCALE_MODE_SERIALIZER);
}
