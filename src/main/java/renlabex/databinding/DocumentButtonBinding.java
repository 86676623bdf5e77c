/*
 * Binds the document_button layout, rooted at a DocumentButtonView, with an accessory FrameLayout,
 * an inner ConstraintLayout and an included document view. bind looks up each by id in turn and,
 * for the document view, builds a nested DocumentViewBinding, so a DocumentButtonBinding is only
 * returned once the inner document's own children have also been resolved.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.DocumentButtonView;

public final class DocumentButtonBinding implements ViewBinding {
  @NonNull
  private final DocumentButtonView rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  /**
   * Exposed as a DocumentViewBinding rather than a raw view, giving direct access to the inner
   * icon, layout, size and title.
   */
  @NonNull
  public final DocumentViewBinding document;

  @NonNull
  public final ConstraintLayout layout;

  private DocumentButtonBinding(@NonNull DocumentButtonView rootView,
      @NonNull FrameLayout accessoryContainer, @NonNull DocumentViewBinding document,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.document = document;
    this.layout = layout;
  }

  @Override
  @NonNull
  public DocumentButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.document;
      // Looked up as a plain View because it is only handed on to DocumentViewBinding.bind, which
      // does the casting.
      View document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if one of the document's children is
      // missing; that error escapes directly rather than being reported through id here, and the
      // layout lookup below is never reached.
      DocumentViewBinding documentBinding = DocumentViewBinding.bind(document);

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new DocumentButtonBinding((DocumentButtonView) rootView, accessoryContainer,
          documentBinding, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
