/*
 * Chip layout for Child items: each child gets an inflated ChildChip, and chips are found again
 * through the tag that setChild sets to the child's id. Saved state is the chips list wrapped in
 * BundleListWrapper, so the JSON round trip has a concrete class with a typed List<Child> field.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renlabex.app.android.R;
import com.renlabex.app.android.model.Child;

import java.util.List;

public class CreateChildChipLayout extends ChipLayout<Child> {
    /**
     * Bundle key under which the serialized chip list is stored.
     */
    private static final String BUNDLE_CHILDREN = ".CreateChildChipLayout.children";

    public CreateChildChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createChipView(Child child) {
        ChildChip chip = (ChildChip) LayoutInflater.from(getContext()).inflate(R.layout.chip_child, this, false);
        chip.setChild(child);
        return chip;
    }

    @Override
    protected View findViewWithChip(Child chip) {
        // Matches by the child's id via equals on the tag, so two Child objects with the same id
        // map to one view.
        return findViewWithTag(chip.id);
    }

    @Override
    protected List<Child> unwrapData(Object wrappedData) {
        return ((BundleListWrapper) wrappedData).chips;
    }

    @Override
    protected Object getWrappedData() {
        // Wraps the live list without copying it before serialization.
        return new BundleListWrapper(getChips());
    }

    @Override
    protected Class getWrappedDataClass() {
        return BundleListWrapper.class;
    }

    @Override
    protected String getBundleString() {
        return BUNDLE_CHILDREN;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.child_layout_emtpy;
    }

    /**
     * Concrete holder so Json can rebuild the List<Child> from the saved string.
     */
    static class BundleListWrapper {
        public final List<Child> chips;

        public BundleListWrapper(List<Child> chips) {
            this.chips = chips;
        }
    }
}
