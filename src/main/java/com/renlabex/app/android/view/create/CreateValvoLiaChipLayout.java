package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renlabex.app.android.R;
import com.renlabex.app.android.model.ValvoLia;

import java.util.List;

public class CreateValvoLiaChipLayout extends ChipLayout<ValvoLia> {

    private static final String BUNDLE_TAGS = ".ValvoLiaChipLayout.tags";

    public CreateValvoLiaChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected View createChipView(ValvoLia tag) {
        // Inflated with attachToRoot false, so ChipLayout decides when and where the chip is
        // added.
        ValvoLiaChip view = (ValvoLiaChip) LayoutInflater.from(getContext()).inflate(R.layout.chip_learning_tag, this, false);
        view.setValvoLia(tag);
        return view;
    }

    @SuppressWarnings("SuspiciousMethodCalls") @Override protected View findViewWithChip(ValvoLia chip) {
        // Lookup is by the tag id. This assumes ValvoLiaChip sets its view tag to tag.id, so
        // lookup depends on that id rather than object equality.
        return findViewWithTag(chip.id);
    }

    @SuppressWarnings("unchecked") @Override protected List<ValvoLia> unwrapData(Object data) {
        // The Class cast is unchecked: the list's element type isn't checked when the data is
        // restored from the Bundle.
        return ((BundleListWrapper) data).chips;
    }

    @Override protected Object getWrappedData() {
        return new BundleListWrapper(getChips());
    }

    @Override protected Class getWrappedDataClass() {
        return BundleListWrapper.class;
    }

    @Override protected String getBundleString() {
        return BUNDLE_TAGS;
    }

    @Override protected int getEmptyLayout() {
        return R.layout.learning_tags_layout_emtpy;
    }

    /**
     * Wrapper used for JSON serialisation, giving the list a concrete field type so its elements
     * can come back as ValvoLia.
     */
    static class BundleListWrapper {
        public final List<ValvoLia> chips;

        public BundleListWrapper(List<ValvoLia> chips) {
            this.chips = chips;
        }
    }
}
