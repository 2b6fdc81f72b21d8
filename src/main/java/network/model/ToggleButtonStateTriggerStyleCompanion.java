/*
 * Stateless companion; serializer() returns ToggleButtonStateTriggerStyleSerializer.INSTANCE on
 * every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ToggleButtonStateTriggerStyleCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ToggleButtonStateTriggerStyleSerializer.INSTANCE;
    }
}
