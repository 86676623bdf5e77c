/*
 * Binds the views of the fragment_editor_recipient_selector layout to typed fields so they are
 * looked up once rather than on every access. The inflate overloads build the view tree from the
 * layout and pass its root to bind. bind finds each required child by id, throws on the first one
 * that is absent, and otherwise builds the immutable holder. The search_view child is wrapped in
 * its own RecipientSearchViewBinding, so its inner views are reached through that nested binding.
 * getRoot returns the CoordinatorLayout root, which serves as the fragment's view.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.renlabex.common.android.ui.state.StateView;
import com.renlabex.education.android.R;

public final class FragmentEditorRecipientSelectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialDivider divider;

  /**
   * A nested binding rather than a raw view; the views inside the included search layout are
   * reached through its fields.
   */
  @NonNull
  public final RecipientSearchViewBinding searchView;

  @NonNull
  public final ScrollView searchViewScroll;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentEditorRecipientSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialDivider divider,
      @NonNull RecipientSearchViewBinding searchView, @NonNull ScrollView searchViewScroll,
      @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.searchView = searchView;
    this.searchViewScroll = searchViewScroll;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive LayoutParams from parent while leaving
    // attachment to the explicit addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editor_recipient_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break id still names the view that was not found.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // The found view is handed to its own binding class, which resolves the views inside the
      // included layout.
      RecipientSearchViewBinding binding_searchView = RecipientSearchViewBinding.bind(searchView);

      id = R.id.search_view_scroll;
      ScrollView searchViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (searchViewScroll == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root type
      // raises ClassCastException here.
      return new FragmentEditorRecipientSelectorBinding((CoordinatorLayout) rootView, appBarLayout,
          divider, binding_searchView, searchViewScroll, stateView, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing toolbar produces a message ending in the toolbar id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
