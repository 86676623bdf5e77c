/*
 * Binds a pagination cell layout whose root is a PaginationCell that also serves as the animator
 * field, plus an error button and an error title inside it. inflate creates the cell, optionally
 * adds it to the parent and calls bind. bind casts the root first, then looks up the two children,
 * throwing a NullPointerException on the first ID not found.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.paging.PaginationCell;

public final class PaginationCellBinding implements ViewBinding {
  @NonNull
  private final PaginationCell rootView;

  /**
   * The same object getRoot returns, reached through a second name.
   */
  @NonNull
  public final PaginationCell animator;

  @NonNull
  public final Button errorAction;

  @NonNull
  public final TextView errorTitle;

  private PaginationCellBinding(@NonNull PaginationCell rootView, @NonNull PaginationCell animator,
      @NonNull Button errorAction, @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.animator = animator;
    this.errorAction = errorAction;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public PaginationCell getRoot() {
    return rootView;
  }

  @NonNull
  public static PaginationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaginationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pagination_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaginationCellBinding bind(@NonNull View rootView) {
    // The root is taken by cast rather than by lookup, and the cast comes first, so a root of the
    // wrong class fails with ClassCastException before any child is searched.
    PaginationCell animator = (PaginationCell) rootView;

    int id;
    missingId: {
      id = R.id.error_action;
      Button errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // errorAction and errorTitle are non-null here because each lookup above breaks out of the
      // block on null.
      return new PaginationCellBinding((PaginationCell) rootView, animator, errorAction,
          errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
