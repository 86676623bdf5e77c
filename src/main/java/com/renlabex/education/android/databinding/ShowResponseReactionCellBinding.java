/*
 * Binds the show_response_reaction_cell layout, rooted at a ShowResponseReactionsCell, to six
 * required children: two error texts, an items container, message and title texts, and a
 * ViewAnimator. The inflate overloads inflate detached, attach on request and then defer to bind.
 * bind looks each id up in a fixed order and builds the binding only when all six resolve. If any
 * is missing, it throws a NullPointerException naming the first absent id and never returns a
 * partly filled binding.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.show.ShowResponseReactionsCell;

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
    // Inflating with attachToRoot false while still passing parent gives the root layout params
    // suited to parent. The addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.show_response_reaction_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowResponseReactionCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The lookups run in this order. If both error_action and title are missing, for example,
      // the exception names error_action, because the break comes before title is ever searched.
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
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      // Every local is non-null by this point, since each null result broke out of the block
      // above. The root cast throws ClassCastException if the view is not a
      // ShowResponseReactionsCell.
      return new ShowResponseReactionCellBinding((ShowResponseReactionsCell) rootView, errorAction,
          errorTitle, itemsContainer, message, title, viewAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
