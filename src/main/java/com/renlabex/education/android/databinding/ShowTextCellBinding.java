/*
 * Binds the show_text_cell layout, rooted at a ShowTextCell, to its single required TextView with
 * id text. Inflation goes through bind, so every binding holds a found text view and a root cast
 * to ShowTextCell.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.show.ShowTextCell;

public final class ShowTextCellBinding implements ViewBinding {
  @NonNull
  private final ShowTextCell rootView;

  @NonNull
  public final TextView text;

  private ShowTextCellBinding(@NonNull ShowTextCell rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ShowTextCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout params. Whether the
    // view joins parent is decided by attachToParent below.
    View root = inflater.inflate(R.layout.show_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTextCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ShowTextCellBinding((ShowTextCell) rootView, text);
    }
    // Runs only when text was not found. The exception carries the full resource name of that id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
