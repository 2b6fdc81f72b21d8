package x3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import java.util.function.Consumer;

/** The two-way text binding of the hand-written form bindings: what is typed goes into the form. */
final class TwoWayText {
  private TwoWayText() {}

  static void listen(EditText view, Consumer<String> onText) {
    view.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) { onText.accept(s.toString()); }
    });
  }

  /** Sets the view's text when the form holds another value (keeps the cursor while typing). */
  static void set(EditText view, String value) {
    String text = value == null ? "" : value;
    if (!text.contentEquals(view.getText())) view.setText(text);
  }
}
