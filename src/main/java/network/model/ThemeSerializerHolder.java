/*
 * Supplies the shared SlideStateTriggerTransitionsSerializer.INSTANCE through serializer(), as a
 * raw KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ThemeSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return SlideStateTriggerTransitionsSerializer.INSTANCE;
    }
}
