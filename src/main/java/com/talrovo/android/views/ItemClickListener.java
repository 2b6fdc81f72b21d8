package com.talrovo.android.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Told of a tap on a list item, with the item's holder. */
public interface ItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, View view);
}
