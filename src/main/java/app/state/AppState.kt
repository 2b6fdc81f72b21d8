package app.state

import io.flutter.embedding.engine.FlutterEngine

/**
 * The Flutter engine of the running host activity, or null while none is configured.
 */
object AppState {
    var flutterEngine: FlutterEngine? = null
}
