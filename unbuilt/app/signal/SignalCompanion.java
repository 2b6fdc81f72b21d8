/*
 * A companion holder whose serializer() returns SignalKSerializer.INSTANCE, so callers obtain the
 * signal serializer without constructing one.
 */
package app.signal;

import org.jetbrains.annotations.NotNull;

import app.serialization.KSerializer;

public final class SignalCompanion {
    @NotNull
    public final KSerializer serializer() {
        return SignalKSerializer.INSTANCE;
    }

    public SignalCompanion() {
    }
}
