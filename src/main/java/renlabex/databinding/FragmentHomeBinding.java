/*
 * Binds the view tree of R.layout.fragment_home to typed fields, so callers reach its named
 * children directly instead of searching by id. Both inflate overloads build the tree and end in
 * bind, and callers holding an already inflated root can call bind themselves. bind treats five
 * views as required and throws when one is absent. Three others may be null, depending on which
 * layout variant was inflated.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.tab.DynamicTabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This field, coordinator and divider may be null because bind looks them up without a required
   * check, so callers must test them before use.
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
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, so bind receives the right view while parent still supplies layout
    // parameters. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed required lookup jump straight to the throw below. id is
    // set before every required lookup, so after a break it names exactly the view that was
    // absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Optional views, absent in some layout variants
      FragmentContainerView childNavHostFragment = ViewBindings.findChildViewById(rootView,
          R.id.child_nav_host_fragment);

      // Optional lookups leave id untouched, so a missing coordinator or divider never reaches the
      // exception.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, R.id.coordinator);

      MaterialDivider divider = ViewBindings.findChildViewById(rootView, R.id.divider);

      id = R.id.pager;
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

      // Reached only when all five required views were found. The optional ones are passed through
      // as they are, possibly null.
      return new FragmentHomeBinding(rootView, appBarLayout, childNavHostFragment, coordinator,
          divider, pager, selectContext, tabLayout, toolbar);
    }
    // For example, a layout that has everything but a toolbar breaks out with id set to
    // R.id.toolbar, so the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
