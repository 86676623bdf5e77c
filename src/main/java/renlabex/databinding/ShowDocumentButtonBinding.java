/*
 * Binds the show_document_button layout, whose ConstraintLayout root contains an included layout
 * under document_button. Instead of exposing that child as a raw View, bind wraps it in its own
 * DocumentButtonBinding. Callers therefore reach the nested views through documentButton's fields.
 * inflate feeds the unattached root into the same bind.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

public final class ShowDocumentButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocumentButtonBinding documentButton;

  private ShowDocumentButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocumentButtonBinding documentButton) {
    this.rootView = rootView;
    this.documentButton = documentButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDocumentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDocumentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.show_document_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDocumentButtonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.document_button;
      // Fetched as a plain View because only its presence is checked here. Typed access to its
      // children comes from the nested binding.
      View documentButton = ViewBindings.findChildViewById(rootView, id);
      if (documentButton == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so this method's own message covers only
      // the included root. Anything DocumentButtonBinding.bind throws for its own children passes
      // up unchanged.
      DocumentButtonBinding binding_documentButton = DocumentButtonBinding.bind(documentButton);

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ShowDocumentButtonBinding((ConstraintLayout) rootView, binding_documentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
