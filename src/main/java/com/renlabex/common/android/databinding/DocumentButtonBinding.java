/*
 * View binding for the document_button layout, whose root is a DocumentButtonView. Besides plain
 * child views, it holds a nested DocumentViewBinding built from the view with ID document. bind()
 * checks accessory_container, document and layout in that order and stops at the first missing ID,
 * reporting its resource name in a NullPointerException. inflate() creates the layout, optionally
 * attaches it, and then calls bind().
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.DocumentButtonView;

public final class DocumentButtonBinding implements ViewBinding {
  private final DocumentButtonView rootView;

  public final FrameLayout accessoryContainer;

  /**
   * This is a nested binding, not a View, so its children are reached through its own fields.
   */
  public final DocumentViewBinding document;

  /**
   * Bound to the view whose ID is layout.
   */
  public final ConstraintLayout layout_2;

  private DocumentButtonBinding(DocumentButtonView rootView,
      FrameLayout accessoryContainer, DocumentViewBinding document,
      ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.document = document;
    this.layout_2 = layout_2;
  }

  @Override
  public DocumentButtonView getRoot() {
    return rootView;
  }

  public static DocumentButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DocumentButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentButtonBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.document;
      View document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }
      // The nested binding is built before the layout ID is checked. Any exception thrown by
      // DocumentViewBinding.bind therefore escapes here, ahead of a missing-layout error.
      DocumentViewBinding binding_document = DocumentViewBinding.bind(document);

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The root is cast to DocumentButtonView only after all three children have been found.
      return new DocumentButtonBinding((DocumentButtonView) rootView, accessoryContainer,
          binding_document, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
