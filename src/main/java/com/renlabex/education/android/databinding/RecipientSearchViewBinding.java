/*
 * Binds the recipient_search_view layout, whose root is a ChannelEditorRecipientSearchView holding
 * an EditText. inflate inflates the layout detached, adds it to the parent if asked, and then
 * calls bind. bind finds the EditText by ID, casts the root, and stores that cast root twice: as
 * the root and as the recipientLabels field. A missing EditText ends in a NullPointerException
 * that names its ID. A root of another type ends in a ClassCastException.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.channel.recipientSelect.ChannelEditorRecipientSearchView;

public final class RecipientSearchViewBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorRecipientSearchView rootView;

  @NonNull
  public final EditText editText;

  /**
   * Refers to the root view itself, not to a separate child, so changes to it affect the whole
   * search view.
   */
  @NonNull
  public final ChannelEditorRecipientSearchView recipientLabels;

  private RecipientSearchViewBinding(@NonNull ChannelEditorRecipientSearchView rootView,
      @NonNull EditText editText, @NonNull ChannelEditorRecipientSearchView recipientLabels) {
    this.rootView = rootView;
    this.editText = editText;
    this.recipientLabels = recipientLabels;
  }

  @Override
  @NonNull
  public ChannelEditorRecipientSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null parent (the one-argument overload), the view is created without parent-derived
   * layout params and is not attached; attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static RecipientSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipient_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientSearchViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Runs only after edit_text was found, so a missing child is always reported before a wrong
      // root type.
      ChannelEditorRecipientSearchView recipientLabels = (ChannelEditorRecipientSearchView) rootView;

      return new RecipientSearchViewBinding((ChannelEditorRecipientSearchView) rootView, editText,
          recipientLabels);
    }
    // Reached only by break, with id equal to R.id.edit_text, the sole looked-up ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
