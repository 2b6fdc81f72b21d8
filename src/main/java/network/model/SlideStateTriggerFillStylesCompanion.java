/*
 * serializer() returns SlideStateTriggerFillStylesSerializer.INSTANCE, the same object on every
 * call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SlideStateTriggerFillStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerFillStylesSerializer.INSTANCE;
    }
}
