/*
 * ButterKnife view binder that ButterKnife.bind(this, view) in ConversationFragment looks up by
 * class name. It fills the fragment's package-private view fields from the inflated layout by id,
 * and clears them again on unbind.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, if the id is absent from the layout;
        // castView then checks the view's type.
        target.recyclerView = (ListRecycler) finder.castView(
                (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"),
                R.id.recycler_view,
                "field 'recyclerView'"
        );
        target.indeterminate = (View) finder.findRequiredView(
                source,
                R.id.indeterminate,
                "field 'indeterminate'"
        );
        target.errorView = (ErrorView) finder.castView(
                (View) finder.findRequiredView(source, R.id.error_view, "field 'errorView'"),
                R.id.error_view,
                "field 'errorView'"
        );
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields is what lets ConversationFragment's null checks skip view work after
        // its view is destroyed.
        target.recyclerView = null;
        target.indeterminate = null;
        target.errorView = null;
    }

}
