/* Stand-in for Flutter's method call: a method name and its arguments. */
package io.flutter.plugin.common;

import androidx.annotation.Nullable;
import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        // Flutter also reads JSONObject arguments here; this stub throws for them.
        throw new ClassCastException();
    }
}
