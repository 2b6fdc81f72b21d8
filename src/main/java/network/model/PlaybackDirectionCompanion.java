/*
 * serializer() casts PlaybackDirection.lazySerializer to kotlin Lazy and returns getValue(), which
 * builds the serializer only on first access.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PlaybackDirectionCompanion
{
    @NotNull
    public final KSerializer<PlaybackDirection> serializer() {
        return (KSerializer) ((Lazy) PlaybackDirection.lazySerializer).getValue();
    }
}
