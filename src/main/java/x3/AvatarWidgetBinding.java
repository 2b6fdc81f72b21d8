/*
 * Inflates the avatar widget layout into a parent and looks up its image and text views from that
 * parent. Because the layout's views join the parent, the parent itself is kept as the root and is
 * what getRoot returns.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrovo.R;

/** View binding of avatar_widget (a merge layout: its views join the parent). */
public class AvatarWidgetBinding implements ViewBinding {
  private final View root;
  public final ImageView avatarImage;
  public final TextView avatarText;

  private AvatarWidgetBinding(View root) {
    this.root = root;
    // findViewById searches the whole parent, so each field gets the first view with that id
    // anywhere under it.
    avatarImage = root.findViewById(R.id.avatar_image);
    avatarText = root.findViewById(R.id.avatar_text);
  }

  public static AvatarWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    inflater.inflate(R.layout.avatar_widget, parent, true);
    return new AvatarWidgetBinding(parent);
  }

  @Override public View getRoot() { return root; }
}
