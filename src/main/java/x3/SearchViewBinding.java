/*
 * Plain view binding for the search bar. The constructor looks up the back arrow, the clear
 * button, the magnifying glass and the search field under the root, once each. inflate creates the
 * root detached, attaches it when asked and wraps it.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.talrovo.R;

/** Binding of search_view (a plain layout, not in the data binding mapper), as view binding would write it. */
public final class SearchViewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView backArrow;
  public final ImageView clearButton;
  public final ImageView magnifyingGlass;
  public final EditText searchField;

  private SearchViewBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null when an id is missing under rootView, so each of these fields can
    // be null.
    backArrow = rootView.findViewById(R.id.back_arrow);
    clearButton = rootView.findViewById(R.id.clear_button);
    magnifyingGlass = rootView.findViewById(R.id.magnifying_glass);
    searchField = rootView.findViewById(R.id.search_field);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root instead of the parent, and the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) parent.addView(root);
    // The layout's root must be a LinearLayout, or this cast throws a ClassCastException. When
    // attachToParent is true, parent must be non-null.
    return new SearchViewBinding((LinearLayout) root);
  }
}
