/*
 * serializer() hands out SlideStateTriggerElementsSerializer.INSTANCE; no state is kept here.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SlideStateTriggerElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerElementsSerializer.INSTANCE;
    }
}
