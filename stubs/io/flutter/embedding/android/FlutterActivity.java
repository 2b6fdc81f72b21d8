/*
 * Stand-in for the Flutter embedding's activity (the engine is a host program that can't be had here).
 * Like the real one, it creates an engine when it is created and hands it to configureFlutterEngine,
 * where the app registers its channels. No Dart code runs and nothing is rendered: the screen only says so.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView view = new TextView(this);
        view.setText("Flutter view (no Dart runtime in this stand-in)");
        setContentView(view);
    }

    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {}

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
