/*
 * A companion holder whose serializer() returns ActionSerializer.INSTANCE, so callers obtain the
 * action serializer without constructing one.
 */
package app.signal;

import org.jetbrains.annotations.NotNull;

import app.serialization.KSerializer;

public final class ActionCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ActionSerializer.INSTANCE;
    }

    public ActionCompanion() {
    }
}
