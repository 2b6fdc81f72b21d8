/*
 * serializer() returns SlideStateTriggerSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SlideStateTriggerCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerSerializer.INSTANCE;
    }
}
