/* Stand-in for the expandable check list's group: a titled list of items, at most one of them checked. */
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.Arrays;
import java.util.List;

public class SingleCheckExpandableGroup {
    private final String title;
    private final List items;
    public final boolean[] selectedChildren;

    public SingleCheckExpandableGroup(String title, List items) {
        this.title = title;
        this.items = items;
        this.selectedChildren = new boolean[items.size()];
    }

    public String getTitle() { return title; }

    public List getItems() { return items; }

    public void clearSelections() { Arrays.fill(selectedChildren, false); }
}
