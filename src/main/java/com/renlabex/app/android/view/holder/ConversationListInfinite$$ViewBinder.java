/*
 * Connects the loading row's layout to ConversationListInfinite by finding the required
 * indeterminate view in bind and clearing that reference in unbind.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class ConversationListInfinite$$ViewBinder<T extends ConversationListInfinite> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife fails when the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
        target.indeterminate = view;
    }

    @Override
    public void unbind(T target) {
        target.indeterminate = null;
    }
}
