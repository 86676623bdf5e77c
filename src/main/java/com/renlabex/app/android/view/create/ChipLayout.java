/*
 * A flow layout that holds an empty-state text view plus one view per chip, with the chips list
 * mirroring the chip views. The empty view is added first, so a child count of 1 means no chips
 * are shown. Chips added while the layout is attached fade in. Removed chips are detached, then
 * reinserted at their old index on the next pre-draw pass so they can fade out before final
 * removal. State is saved as JSON in a Bundle under a subclass key. Subclasses supply the empty
 * layout, view creation, view lookup and the wrapper class used for the JSON round trip.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;
import com.renlabex.app.android.view.flow.FlowLayout;

import java.util.ArrayList;
import java.util.List;

abstract class ChipLayout<T> extends FlowLayout {

    /**
     * Model list kept in step with the chip views; duplicates are rejected by equals.
     */
    private final List<T> chips = new ArrayList<>();
    private TextView emptyView;

    public ChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        createEmptyView(context);
    }

    private void createEmptyView(Context context) {
        // Inflated without attaching, then added so it sits in the layout as its first child.
        emptyView = (TextView) LayoutInflater.from(context).inflate(getEmptyLayout(), this, false);
        addView(emptyView);
        emptyView.setTypeface(emptyView.getTypeface(), Typeface.ITALIC);
        updateVisibility();
    }

    public void onSaveInstanceState(Bundle outState) {
        // The subclass wraps the list so Json can serialize it with a concrete class.
        outState.putString(getBundleString(), Json.toJson(getWrappedData()));
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // Goes through addChip, so chips already present are skipped and restored chips fade in if
        // attached.
        addAll(unwrapData(Json.fromJson(savedInstanceState.getString(getBundleString()), getWrappedDataClass())));
        updateVisibility();
    }

    public void addChip(final T chip) {
        if (chips.contains(chip)) {
            return;
        }

        chips.add(chip);

        final View view = createChipView(chip);
        addView(view);
        // A null window token means the layout is not attached, so the chip appears without
        // fading.
        if (getWindowToken() != null) {
            view.setAlpha(0);
            view.animate().alpha(1).setListener(new LayerEnablingAnimatorListener(view)).setDuration(200).start();
        }
        updateVisibility();
    }

    public void addAll(List<T> chips) {
        for (T chip : chips) {
            addChip(chip);
        }
    }

    public void removeChip(final T chip) {
        if (null == chip) {
            return;
        }
        // If no view is found, only the list entry is removed below.
        final View view = findViewWithChip(chip);
        if (null != view) {
            final int index = indexOfChild(view);
            // Detached immediately and untagged so a later lookup for the same chip no longer
            // finds it.
            removeViewAt(index);
            view.setTag(null);
            if (getWindowToken() != null) {
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        // Hidden while the fading chip is back in the layout, even if it was the
                        // last chip.
                        emptyView.setVisibility(GONE);
                        addView(view, index);
                        ViewPropertyAnimator animator = view.animate().alpha(0);

                        Runnable onEnd = () -> {
                            // Skips cleanup if the layout was detached while fading.
                            if (getWindowToken() != null) {
                                removeView(view);
                                updateVisibility();
                            }
                        };

                        animator.setListener(new LayerEnablingAnimatorListener(view, onEnd)).setDuration(200).start();

                        return false;
                    }
                });
            }
        }
        // Runs whether or not a view was found, so the list stays consistent with the request.
        chips.remove(chip);
        updateVisibility();
    }

    public void removeAll() {
        // Iterates the same list that is cleared only after the loop, so no element is skipped.
        for (T chip : getChips()) {
            View child = findViewWithChip(chip);

            if (null != child) {
                removeView(child);
            }
        }
        chips.clear();
        updateVisibility();
    }

    public List<T> getChips() {
        // Returns the internal list itself, so changes made through it bypass the view updates.
        return chips;
    }

    private void updateVisibility() {
        // E.g. after two chips are added the child count is 3 and the empty view is hidden.
        emptyView.setVisibility(getChildCount() == 1 ? VISIBLE : GONE);
    }

    protected abstract @LayoutRes int getEmptyLayout();

    protected abstract String getBundleString();

    protected abstract View findViewWithChip(T chip);

    protected abstract List<T> unwrapData(Object wrappedData);

    protected abstract Object getWrappedData();

    protected abstract Class getWrappedDataClass();

    protected abstract View createChipView(T chip);
}
