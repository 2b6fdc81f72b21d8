/*
 * Two-value serializable enum, Url or CaptureOnly, whose serializer is created lazily in
 * PUBLICATION mode and exposed by CaptureModeCompanion.serializer().
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum CaptureMode {
    Url,
    CaptureOnly;

    @NotNull
    public static final CaptureModeCompanion Companion = new CaptureModeCompanion();
    public static final Object captureModeSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.CAPTURE_MODE_SERIALIZER);
}
