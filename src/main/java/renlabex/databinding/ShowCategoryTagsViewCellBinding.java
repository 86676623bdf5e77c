/*
 * Binds the show_category_tags_view_cell layout, whose root is a ShowCategoryTagsCell holding one
 * ChipGroup under category_container. The inflate overloads inflate unattached, attach by hand
 * when asked, and call bind. bind resolves the ChipGroup and casts the root, or throws with the
 * missing ID's resource name.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import renlabex.R;
import renlabex.ui.show.ShowCategoryTagsCell;

public final class ShowCategoryTagsViewCellBinding implements ViewBinding {
  @NonNull
  private final ShowCategoryTagsCell rootView;

  @NonNull
  public final ChipGroup categoryContainer;

  private ShowCategoryTagsViewCellBinding(@NonNull ShowCategoryTagsCell rootView,
      @NonNull ChipGroup categoryContainer) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
  }

  @Override
  @NonNull
  public ShowCategoryTagsCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowCategoryTagsViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowCategoryTagsViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. A true attachToParent
    // with a null parent would reach addView on null.
    View root = inflater.inflate(R.layout.show_category_tags_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowCategoryTagsViewCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.category_container;
      // The assignment casts the generic lookup result, so a non-ChipGroup view with this ID
      // throws ClassCastException rather than returning null.
      ChipGroup categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ShowCategoryTagsCell.
      return new ShowCategoryTagsViewCellBinding((ShowCategoryTagsCell) rootView,
          categoryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
