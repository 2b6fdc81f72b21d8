/*
 * Holds the views of one row in a RecyclerView list of invitation templates and sends taps on that
 * row to a shared click listener. The constructor has ButterKnife fill every annotated field from
 * the row layout, then attaches one click handler to the whole item view. The fields are not
 * private because ButterKnife's binding class assigns them directly.
 */
package com.talrovo.android.flows.templategallery.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovo.R;
import com.talrovo.android.views.ItemClickListener;

public class InvitationTemplateViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rootView)
    ConstraintLayout rootView;

    @BindView(R.id.invitation_image_view)
    ImageView invitationView;

    @BindView(R.id.uyo_placeholder)
    ImageView uyoPlaceholder;

    @BindView(R.id.invitation_info_layout)
    LinearLayout invitationLayout;

    @BindView(R.id.lblTitle)
    TextView labelTitle;

    @BindView(R.id.lblDate)
    TextView labelDate;

    @BindView(R.id.lblTime)
    TextView labelTime;

    @BindView(R.id.lblHost)
    public TextView labelHost;

    @BindView(R.id.lblAddressName)
    TextView labelAddressName;

    @BindView(R.id.lblAddress1)
    TextView labelAddressOne;

    @BindView(R.id.lblAddress2)
    TextView labelAddressTwo;

    @BindView(R.id.progressBarTemplateImage)
    ProgressBar progressBar;

    @BindView(R.id.featureTitle)
    TextView featureTitle;

    @BindView(R.id.featureText)
    TextView featureText;

    @BindView(R.id.featureAttribution)
    TextView featureAttribution;

    /**
     * Each view field stays null until ButterKnife.bind runs. The listener is not null-checked
     * here, so a null listener fails only when the row is tapped.
     */
    InvitationTemplateViewHolder(View itemView, final ItemClickListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener((View v) -> handleClick(listener, v));
    }

    /**
     * Passes this holder itself, so the listener can read its position or its bound views.
     */
    private void handleClick(ItemClickListener listener, View v) {
        listener.onItemClick(this, v);
    }
}
