/*
 * Supplies the shared SlideStateTriggerThumbSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TintSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerThumbSerializer.INSTANCE;
    }
}
