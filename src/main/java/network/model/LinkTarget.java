/*
 * Two-value serializable enum, Internally or Externally, whose serializer is built lazily in
 * PUBLICATION mode and exposed by LinkTargetCompanion.serializer().
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum LinkTarget {
    Internally,
    Externally;

    @NotNull
    public static final LinkTargetCompanion Companion = new LinkTargetCompanion();
    public static final Object linkTargetSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.LINK_TARGET_SERIALIZER);
}
