/*
 * Manages the choice of learning tags. Tags are offered in a spinner; chosen ones are shown as
 * chips in tagChipLayout and removed from the spinner's options, and removed chips go back into
 * the options. setLearningTags loads the options, and selectTag, selectAllTags and
 * removeSelectedTag move tags between options and chips. Saved state covers only the chips, and
 * restoring prunes them from the options again.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.renlabex.app.android.model.ValvoLia;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.view.adapter.LearningTagsChipSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreateLearningTagsLayout extends FrameLayout {

    CreateValvoLiaChipLayout tagChipLayout;
    Spinner tagsSpinner;

    private LearningTagsChipSpinnerAdapter spinnerAdapter;

    public CreateLearningTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the adapter is set, since tagsSpinner is null until binding.
        ButterKnife.bind(this);

        spinnerAdapter = new LearningTagsChipSpinnerAdapter(getContext());
        tagsSpinner.setAdapter(spinnerAdapter);
    }

    public void onClickTagsSpinner() {
        // Spinners need a little help from us to trigger... grr.
        tagsSpinner.setVisibility(VISIBLE);
        tagsSpinner.requestLayout();
        // The click waits for the next global layout so the just-shown spinner has been laid out.
        // The listener removes itself so it fires once, and while this layout has an animation the
        // click is posted with a 200L delay.
        tagsSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                tagsSpinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getAnimation() != null) {
                    Dispatch.postAfter(200L, Looper.getMainLooper(), tagsSpinner::performClick);
                } else {
                    tagsSpinner.performClick();
                }
            }
        });
    }

    public void onAbsorbSpinnerClick() { }

    public void onSaveInstanceState(Bundle outState) {
        if (tagChipLayout != null) {
            tagChipLayout.onSaveInstanceState(outState);
        }
    }

    /**
     * Restored chips are removed from the options so a chosen tag is not offered again.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (tagChipLayout != null) {
            tagChipLayout.restoreInstanceState(savedInstanceState);
        }

        for (ValvoLia selected : getSelectedTags()) {
            spinnerAdapter.remove(selected);
        }
    }

    public void setLearningTags(List<ValvoLia> tags, boolean clearLearningTags) {
        // A null list counts as empty. Example: with clearLearningTags false and tag A already a
        // chip, A is added to the options and then removed again, so it stays a chip only; with
        // true, all chips are dropped and every given tag stays an option.
        final List<ValvoLia> safeTags = tags != null ? tags : new ArrayList<ValvoLia>();
        spinnerAdapter.addAll(safeTags);

        if (clearLearningTags) {
            tagChipLayout.removeAll();
        } else {
            for (ValvoLia tag : getSelectedTags()) {
                spinnerAdapter.remove(tag);
            }
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /** Select an individual learning tag. */
    public void selectTag(ValvoLia tag) {
        tagChipLayout.addChip(tag);
        spinnerAdapter.remove(tag);
        tagsSpinner.setVisibility(GONE);
        spinnerAdapter.notifyDataSetChanged();
    }

    public void removeSelectedTag(ValvoLia tag) {
        tagChipLayout.removeChip(tag);
        spinnerAdapter.add(tag);
        spinnerAdapter.notifyDataSetChanged();
    }

    public void selectAllTags(List<ValvoLia> tags) {
        tagChipLayout.addAll(tags);
        for (ValvoLia tag : tags) {
            spinnerAdapter.remove(tag);
        }
        spinnerAdapter.notifyDataSetChanged();
    }

    public List<ValvoLia> getSelectedTags() {
        return tagChipLayout != null ? tagChipLayout.getChips() : new ArrayList<>();
    }
}
