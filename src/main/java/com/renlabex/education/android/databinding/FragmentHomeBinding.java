/*
 * Binds the fragment_home layout, whose variants differ. Some contain a child nav host, a
 * coordinator and a divider and some do not, so those three fields are nullable. bind resolves
 * views in declaration order, throwing for the first missing required view but accepting null for
 * the optional ones. The root is stored as a plain View with no cast, so any root element type is
 * accepted. Callers must null-check childNavHostFragment, coordinator and divider, while bind
 * guarantees the other five fields are set.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.renlabex.common.android.ui.tab.DynamicTabLayout;
import com.renlabex.education.android.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Null when the inflated variant has no child nav host; bind does not treat its absence as an
   * error.
   */
  @Nullable
  public final FragmentContainerView childNavHostFragment;

  @Nullable
  public final CoordinatorLayout coordinator;

  @Nullable
  public final MaterialDivider divider;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button selectContext;

  @NonNull
  public final DynamicTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentHomeBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @Nullable FragmentContainerView childNavHostFragment, @Nullable CoordinatorLayout coordinator,
      @Nullable MaterialDivider divider, @NonNull ViewPager2 pager, @NonNull Button selectContext,
      @NonNull DynamicTabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.childNavHostFragment = childNavHostFragment;
    this.coordinator = coordinator;
    this.divider = divider;
    this.pager = pager;
    this.selectContext = selectContext;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      id = R.id.child_nav_host_fragment;
      // No null check: a missing view leaves the field null, and id is overwritten by the next
      // lookup, so an optional id never reaches the error message.
      FragmentContainerView childNavHostFragment = ViewBindings.findChildViewById(rootView, id);

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pager;
      // The first required lookup after the optional group. id has just been reassigned to
      // R.id.pager, so a missing pager is reported by its own name.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.select_context;
      Button selectContext = ViewBindings.findChildViewById(rootView, id);
      if (selectContext == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DynamicTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed uncast, so construction succeeds whichever element type a variant uses
      // as its root.
      return new FragmentHomeBinding(rootView, appBarLayout, childNavHostFragment, coordinator,
          divider, pager, selectContext, tabLayout, toolbar);
    }
    // Only required views reach here. For example, a layout lacking only tab_layout reports the
    // tab layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
