/*
 * Stateless companion; serializer() returns SlideStateTriggerLabelSerializer.INSTANCE as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SlideStateTriggerLabelCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerLabelSerializer.INSTANCE;
    }
}
