/*
 * Serializable enum of four layout constants; class initialization builds its companion and a
 * deferred serializer from SerializerProvider.NetworkPlacementLayoutCode.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum LayoutMode
{
    LightBoxLayout, 
    EmbeddedLayout, 
    OverlayLayout, 
    BottomSheetLayout;
    
    @NotNull
    public static final LayoutModeCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new LayoutModeCompanion();
        // PUBLICATION mode: concurrent first reads may each run the supplier, and all then share
        // the first published result.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.NetworkPlacementLayoutCode);
    }
}
