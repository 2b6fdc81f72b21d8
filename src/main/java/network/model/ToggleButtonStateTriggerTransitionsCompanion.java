/*
 * serializer() hands back ToggleButtonStateTriggerTransitionsSerializer.INSTANCE; the class keeps
 * no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ToggleButtonStateTriggerTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ToggleButtonStateTriggerTransitionsSerializer.INSTANCE;
    }
}
