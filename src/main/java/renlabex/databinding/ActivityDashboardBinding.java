/*
 * Holds typed references to the four child views of the activity_dashboard layout, resolved once
 * when the binding is built. inflate creates the view tree and passes its root to bind, which
 * finds each view by id in a fixed order and constructs the binding only when all four exist;
 * otherwise it throws with the first missing id's resource name.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import renlabex.R;
import renlabex.ui.dashboard.DashboardAppMessageContainer;
import renlabex.ui.dashboard.DashboardBottomNavigationView;

/**
 * Binds activity_dashboard: the dashboard with its bottom app bar, navigation, message container and create button.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the layout root to CoordinatorLayout, so
   * the layout must use one as its root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DashboardAppMessageContainer appMessageContainer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final DashboardBottomNavigationView navView;

  private ActivityDashboardBinding(@NonNull CoordinatorLayout rootView, @NonNull DashboardAppMessageContainer appMessageContainer, @NonNull BottomAppBar bottomAppBar, @NonNull FloatingActionButton fab, @NonNull DashboardBottomNavigationView navView) {
    this.rootView = rootView;
    this.appMessageContainer = appMessageContainer;
    this.bottomAppBar = bottomAppBar;
    this.fab = fab;
    this.navView = navView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops inflate from attaching and makes it return the layout root itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // Lookup order decides which id the exception names: if fab and nav_view are both absent, id
      // still holds R.id.fab at the break.
      id = R.id.app_message_container;
      DashboardAppMessageContainer appMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (appMessageContainer == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.nav_view;
      DashboardBottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((CoordinatorLayout) rootView, appMessageContainer, bottomAppBar, fab, navView);
    }
    // getResourceName converts the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
