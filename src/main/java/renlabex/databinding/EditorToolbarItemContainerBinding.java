/*
 * Wraps an inflated editor_toolbar_item_container tree, keeping its LinearLayout root and two
 * child LinearLayouts in final fields so callers reach them without repeated lookups. Both inflate
 * overloads build the tree and then pass it to bind. bind is also the entry point for a tree
 * inflated elsewhere. The private constructor runs only after bind has found both required
 * children, so no instance has a null field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

/**
 * Binds editor_toolbar_item_container: the row of leading items and the row of trailing items of
 * an editor toolbar.
 */
public final class EditorToolbarItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endItems;

  @NonNull
  public final LinearLayout startItems;

  private EditorToolbarItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endItems, @NonNull LinearLayout startItems) {
    this.rootView = rootView;
    this.endItems = endItems;
    this.startItems = startItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorToolbarItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorToolbarItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.editor_toolbar_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorToolbarItemContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the view that was not
    // found. For example, with end_items present but start_items absent, id is R.id.start_items
    // and the exception names start_items.
    missingId: {
      id = R.id.end_items;
      LinearLayout endItems = ViewBindings.findChildViewById(rootView, id);
      if (endItems == null) {
        break missingId;
      }

      id = R.id.start_items;
      LinearLayout startItems = ViewBindings.findChildViewById(rootView, id);
      if (startItems == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EditorToolbarItemContainerBinding((LinearLayout) rootView, endItems, startItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
