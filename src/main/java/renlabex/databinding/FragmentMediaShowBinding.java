/*
 * Binds fragment_media_show and keeps each view in a final field. The FrameLayout root holds an
 * AppBarLayout, an ImageSwitcher, a ViewPager2, a plain View and a MaterialToolbar. The inflate
 * overloads build the tree and delegate to bind. bind resolves app_bar_layout,
 * background_switcher, pager, swipe_interceptor and toolbar in that order, and it constructs the
 * instance only after all five are found. Any behaviour between these views is left to callers.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import renlabex.R;

/**
 * Binds fragment_media_show: the media pager over its background switcher, the swipe interceptor and the app bar.
 */
public final class FragmentMediaShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageSwitcher backgroundSwitcher;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Typed as a plain View, so it offers callers only View methods.
   */
  @NonNull
  public final View swipeInterceptor;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMediaShowBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageSwitcher backgroundSwitcher, @NonNull ViewPager2 pager, @NonNull View swipeInterceptor, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundSwitcher = backgroundSwitcher;
    this.pager = pager;
    this.swipeInterceptor = swipeInterceptor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_media_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaShowBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_switcher;
      ImageSwitcher backgroundSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSwitcher == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // By this point the app bar, switcher and pager all exist. id moves to
      // R.id.swipe_interceptor, so the absence of that view is what the exception reports.
      id = R.id.swipe_interceptor;
      View swipeInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (swipeInterceptor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentMediaShowBinding((FrameLayout) rootView, appBarLayout, backgroundSwitcher, pager, swipeInterceptor, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
