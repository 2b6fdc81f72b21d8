/*
 * Feeds a RecyclerView with template categories, one row per item showing its display_name. Items
 * accumulate through addItems and are emptied by clearItems, and each call triggers a full refresh
 * of the list. Rows come from the platform's simple selectable list layout, and ButterKnife binds
 * their text1 view. A click on a row passes the holder and the clicked view to the listener
 * supplied at construction.
 */
package com.talrovo.android.flows.templategallery.search;

import listeners.CategoryClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovo.android.models.v3.gallery.TemplateCategoryDetail;

import java.util.ArrayList;
import java.util.List;

public class DesignSearchAdapter extends RecyclerView.Adapter<DesignSearchAdapter.DesignSearchHolder> {

    private CategoryClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 until addItems is called.
     */
    private List<TemplateCategoryDetail> items = new ArrayList<>();

    public DesignSearchAdapter(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<TemplateCategoryDetail> newItems) {
        // Appends rather than replaces: adding the same two-item list twice yields four rows. A
        // null argument makes addAll throw.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public DesignSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_selectable_list_item, parent, false);
        return new DesignSearchHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Takes a boxed Integer so a null position returns null instead of failing. An index outside 0
     * to size-1 still throws IndexOutOfBoundsException.
     */
    public TemplateCategoryDetail getItem(Integer position) {
        if (position == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(DesignSearchHolder holder, int position) {
        holder.textView.setText(items.get(position).display_name);
    }

    class DesignSearchHolder extends RecyclerView.ViewHolder {
        @BindView(android.R.id.text1)
        TextView textView;

        public DesignSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Attached once when the holder is created, not on each bind, so a recycled holder
            // keeps the same listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCategoryClick(DesignSearchHolder.this, v);
                }
            });
        }
    }
}
