/*
 * Builds a search bar from an inflated layout with a back arrow, magnifying glass, clear button
 * and text field. Every click on those four views goes through a notify method into
 * dispatchCustomClick, which hands the clicked view to one optional listener. Callers set
 * visibility, hint, text and keyboard behaviour through the setters.
 */
package com.talrovo.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import x3.SearchViewBinding;

public class CustomSearchView extends LinearLayout {
    /**
     * Same object as binding.searchField, assigned at the end of initView, so it stays null until
     * the view has been built.
     */
    public EditText searchField;
    public SearchViewBinding binding;
    /**
     * Only one listener is held; setting another replaces it, and while it is null the four clicks
     * do nothing.
     */
    private CustomClickListener customOnClickListener;

    public interface CustomClickListener {
        void onClick(View v);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching, then added as this LinearLayout's only child.
        binding = SearchViewBinding.inflate(inflater, this, false);
        addView(binding.getRoot());
        binding.magnifyingGlass.setOnClickListener(this::onMagnifyingGlassClick);
        binding.backArrow.setOnClickListener(this::onBackArrowClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
        binding.searchField.setOnClickListener(this::onSearchFieldClick);
        searchField = binding.searchField;
    }

    /**
     * The listener gets the clicked view itself, so it can tell the four controls apart by
     * comparing it with the binding's fields.
     */
    private void dispatchCustomClick(View v) {
        if (customOnClickListener != null) {
            customOnClickListener.onClick(v);
        }
    }

    /** Ties the bar to the screen it searches: the screen opens with the field focused for typing. */
    public void attach(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        binding.searchField.requestFocus();
    }

    /**
     * SHOW_FORCED brings up the keyboard even when the field already had focus without it.
     */
    public void focusSearchField(Context context) {
        binding.searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void onBackArrowClick(View v) {
        notifyBackArrowClick();
    }

    private void onClearClick(View v) {
        notifyClearClick();
    }

    private void onMagnifyingGlassClick(View v) {
        notifyMagnifyingGlassClick();
    }

    private void onSearchFieldClick(View v) {
        notifySearchFieldClick();
    }

    public String getSearchFieldQuery() {
        return binding.searchField.getText().toString();
    }

    /**
     * Package-visible so code in this package can fire the same listener as a real click.
     */
    void notifyBackArrowClick() {
        dispatchCustomClick(binding.backArrow);
    }

    void notifyClearClick() {
        dispatchCustomClick(binding.clearButton);
    }

    void notifyMagnifyingGlassClick() {
        dispatchCustomClick(binding.magnifyingGlass);
    }

    void notifySearchFieldClick() {
        dispatchCustomClick(binding.searchField);
    }

    public void selectSearchFieldText() {
        binding.searchField.selectAll();
    }

    public void setBackArrowVisibility(int visibility) {
        binding.backArrow.setVisibility(visibility);
    }

    public void setClearButtonVisibility(int visibility) {
        binding.clearButton.setVisibility(visibility);
    }

    public void setCustomOnClickListener(CustomClickListener listener) {
        customOnClickListener = listener;
    }

    public void setMagnifyingGlassVisibility(int visibility) {
        binding.magnifyingGlass.setVisibility(visibility);
    }

    public void setSearchFieldEditorActionListener(TextView.OnEditorActionListener listener) {
        binding.searchField.setOnEditorActionListener(listener);
    }

    public void setSearchFieldFocuable(boolean isFocusable) {
        binding.searchField.setFocusable(isFocusable);
    }

    public void setSearchFieldHint(String hint) {
        binding.searchField.setHint(hint);
    }

    public void setSearchFieldText(String text) {
        binding.searchField.setText(text);
    }

    /**
     * Watchers are added, not replaced, so each call leaves the earlier watchers running too.
     */
    public void setSearchFieldWatcher(TextWatcher watcher) {
        binding.searchField.addTextChangedListener(watcher);
    }
}
