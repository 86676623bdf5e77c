/*
 * Binds the routines child index layout: a CoordinatorLayout root with seven required children.
 * They are an app bar layout, a wrapper LinearLayout, a collection overview toolbar, two
 * autocomplete text fields (date and filter), a text input layout and a state view. Both inflate
 * methods pass the inflated root to bind. bind finds each child and builds the binding once all
 * are present; otherwise it throws, naming the missing id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import renlabex.R;
import renlabex.ui.collection.CollectionOverviewToolbar;
import renlabex.ui.state.StateView;

public final class FragmentRoutinesChildIndexBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appBarLayoutWrapper;

  @NonNull
  public final CollectionOverviewToolbar collectionOverviewToolbar;

  @NonNull
  public final MaterialAutoCompleteTextView date;

  @NonNull
  public final TextInputLayout dateContainer;

  @NonNull
  public final MaterialAutoCompleteTextView filter;

  @NonNull
  public final StateView stateView;

  /**
   * Private; it is reached only from bind after all seven lookups have succeeded.
   */
  private FragmentRoutinesChildIndexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appBarLayoutWrapper,
      @NonNull CollectionOverviewToolbar collectionOverviewToolbar,
      @NonNull MaterialAutoCompleteTextView date, @NonNull TextInputLayout dateContainer,
      @NonNull MaterialAutoCompleteTextView filter, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarLayoutWrapper = appBarLayoutWrapper;
    this.collectionOverviewToolbar = collectionOverviewToolbar;
    this.date = date;
    this.dateContainer = dateContainer;
    this.filter = filter;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutinesChildIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutinesChildIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // the view bind must receive; attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_routines_child_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutinesChildIndexBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow field order, app bar layout first and state view last, so when several views
    // are missing the exception names the earliest one.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout_wrapper;
      LinearLayout appBarLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.collection_overview_toolbar;
      // findChildViewById returns the found view as the declared type, so a view with this id but
      // of another class fails here with ClassCastException rather than returning null.
      CollectionOverviewToolbar collectionOverviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collectionOverviewToolbar == null) {
        break missingId;
      }

      id = R.id.date;
      MaterialAutoCompleteTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      TextInputLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.filter;
      MaterialAutoCompleteTextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root cast still throws if the
      // layout's root is not a CoordinatorLayout.
      return new FragmentRoutinesChildIndexBinding((CoordinatorLayout) rootView, appBarLayout,
          appBarLayoutWrapper, collectionOverviewToolbar, date, dateContainer, filter, stateView);
    }
    // If every view but the filter is found, id equals R.id.filter and the message ends with its
    // resource name in package:id/filter form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
