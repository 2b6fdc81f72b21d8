/*
 * Stateless companion; serializer() always returns BottomSheetSerializer.INSTANCE as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BottomSheetCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BottomSheetSerializer.INSTANCE;
    }
}
