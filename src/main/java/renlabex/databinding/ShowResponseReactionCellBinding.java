/*
 * Binds the show_response_reaction_cell layout, whose root is a ShowResponseReactionsCell with six
 * required children: four TextViews, a LinearLayout and a ViewAnimator. The inflate overloads
 * inflate the layout unattached and pass the root to bind. bind resolves the children in field
 * order. It returns a binding only when all six are present, and otherwise throws, naming the
 * first absent ID. Fields are final, so a binding keeps the same views for its whole life.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.show.ShowResponseReactionsCell;

public final class ShowResponseReactionCellBinding implements ViewBinding {
  @NonNull
  private final ShowResponseReactionsCell rootView;

  @NonNull
  public final TextView errorAction;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewAnimator viewAnimator;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ShowResponseReactionCellBinding(@NonNull ShowResponseReactionsCell rootView,
      @NonNull TextView errorAction, @NonNull TextView errorTitle,
      @NonNull LinearLayout itemsContainer, @NonNull TextView message, @NonNull TextView title,
      @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.errorAction = errorAction;
    this.errorTitle = errorTitle;
    this.itemsContainer = itemsContainer;
    this.message = message;
    this.title = title;
    this.viewAnimator = viewAnimator;
  }

  @Override
  @NonNull
  public ShowResponseReactionsCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowResponseReactionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowResponseReactionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Adding happens afterwards, so a true
    // attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.show_response_reaction_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowResponseReactionCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    // Checks run in this order: error_action, error_title, items_container, message, title,
    // view_animator. For example, with message and view_animator both missing, the exception names
    // message.
    missingId: {
      id = R.id.error_action;
      TextView errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_animator;
      // Assigning to ViewAnimator casts the generic result, so a view of another type under this
      // ID throws ClassCastException rather than breaking out.
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      // The root cast runs after all six lookups, and it throws ClassCastException if the root is
      // not a ShowResponseReactionsCell.
      return new ShowResponseReactionCellBinding((ShowResponseReactionsCell) rootView, errorAction,
          errorTitle, itemsContainer, message, title, viewAnimator);
    }
    // Converts the ID of the first missing child into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
