/*
 * Connects an InvitationTemplateViewHolder to the views of its inflated row layout and later lets
 * them go. The constructor looks up each view by resource id in source and writes it into the
 * matching holder field. unbind sets the same fields to null so the holder no longer references
 * the layout. The instance keeps its target between the two calls, and unbind can succeed only
 * once.
 */
package com.talrovo.android.flows.templategallery.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovo.R;

public class InvitationTemplateViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private InvitationTemplateViewHolder target;

  public InvitationTemplateViewHolder_ViewBinding(InvitationTemplateViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if source has no view with that
    // id or the view is not of the given class, and the quoted field name goes into the error
    // message. For example, a layout without R.id.lblHost makes the constructor throw, so
    // featureTitle and the other fields after it are never set.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.invitationView = Utils.findRequiredViewAsType(source, R.id.invitation_image_view, "field 'invitationView'", ImageView.class);
    target.uyoPlaceholder = Utils.findRequiredViewAsType(source, R.id.uyo_placeholder, "field 'uyoPlaceholder'", ImageView.class);
    target.invitationLayout = Utils.findRequiredViewAsType(source, R.id.invitation_info_layout, "field 'invitationLayout'", LinearLayout.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'labelTitle'", TextView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'labelDate'", TextView.class);
    target.labelTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'labelTime'", TextView.class);
    target.labelHost = Utils.findRequiredViewAsType(source, R.id.lblHost, "field 'labelHost'", TextView.class);
    target.labelAddressName = Utils.findRequiredViewAsType(source, R.id.lblAddressName, "field 'labelAddressName'", TextView.class);
    target.labelAddressOne = Utils.findRequiredViewAsType(source, R.id.lblAddress1, "field 'labelAddressOne'", TextView.class);
    target.labelAddressTwo = Utils.findRequiredViewAsType(source, R.id.lblAddress2, "field 'labelAddressTwo'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarTemplateImage, "field 'progressBar'", ProgressBar.class);
    target.featureTitle = Utils.findRequiredViewAsType(source, R.id.featureTitle, "field 'featureTitle'", TextView.class);
    target.featureText = Utils.findRequiredViewAsType(source, R.id.featureText, "field 'featureText'", TextView.class);
    target.featureAttribution = Utils.findRequiredViewAsType(source, R.id.featureAttribution, "field 'featureAttribution'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitationTemplateViewHolder target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder's own fields are still reached through the local copy taken above, so dropping
    // this reference first does not stop them from being cleared.
    this.target = null;

    target.rootView = null;
    target.invitationView = null;
    target.uyoPlaceholder = null;
    target.invitationLayout = null;
    target.labelTitle = null;
    target.labelDate = null;
    target.labelTime = null;
    target.labelHost = null;
    target.labelAddressName = null;
    target.labelAddressOne = null;
    target.labelAddressTwo = null;
    target.progressBar = null;
    target.featureTitle = null;
    target.featureText = null;
    target.featureAttribution = null;
  }
}
