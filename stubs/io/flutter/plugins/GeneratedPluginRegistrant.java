/*
 * Stand-in for the registrant that Flutter's tool generates from the Dart app's plugin list. The Dart
 * app and its plugins' native sides are not part of this project, so there is nothing to register.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;
import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {}
}
