/*
 * A companion holder whose serializer() returns ResponseSerializer.INSTANCE, so callers obtain the
 * response serializer without constructing one.
 */
package app.signal;

import org.jetbrains.annotations.NotNull;

import app.serialization.KSerializer;

public final class ResponseCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ResponseSerializer.INSTANCE;
    }

    public ResponseCompanion() {
    }
}
