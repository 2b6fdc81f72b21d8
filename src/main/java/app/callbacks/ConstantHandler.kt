package app.callbacks

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers every call on its channel with the value it was made with.
 */
class ConstantHandler(val value: Any?) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.success(value)
    }
}
