/*
 * Nine-value serializable enum whose serializer is built lazily from
 * SerializerFactories.ALIGNMENT_SERIALIZER and fetched through AlignmentCompanion.serializer().
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum Alignment {
    Top,
    Right,
    Bottom,
    Left,
    Center,
    TopRight,
    TopLeft,
    BottomLeft,
    BottomRight;

    @NotNull
    public static final AlignmentCompanion Companion = new AlignmentCompanion();
    /**
     * In PUBLICATION mode, racing first reads may each run the factory, but all of them get the
     * first stored serializer.
     */
    public static final Object alignmentSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.ALIGNMENT_SERIALIZER);
}
