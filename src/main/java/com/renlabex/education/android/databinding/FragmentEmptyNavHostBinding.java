/*
 * Binds the fragment_empty_nav_host layout, a CoordinatorLayout root holding a
 * FragmentContainerView. bind uses the root itself as the coordinator field and looks up only the
 * nav host container. With a single required child, it needs no labelled block: one null check
 * throws when that child is absent.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;

public final class FragmentEmptyNavHostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentEmptyNavHostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's top view; attachment, if requested, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_empty_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyNavHostBinding bind(@NonNull View rootView) {
    // The coordinator is the root itself, not a child lookup; a root of another type fails at this
    // cast before any search runs.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    int id = R.id.nav_host_fragment;
    // Searches below the root. A null result means the layout lacks this id, and the message then
    // carries its resource name.
    FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
    if (navHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // coordinator and the root are the same object, so both fields point to one view.
    return new FragmentEmptyNavHostBinding((CoordinatorLayout) rootView, coordinator,
        navHostFragment);
  }
}
