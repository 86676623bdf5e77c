/*
 * Binds the recipient_search_view layout, whose root is a ChannelEditorRecipientSearchView holding
 * an EditText. bind looks up edit_text and exposes the root a second time as recipientLabels. It
 * throws, naming edit_text, if the text field is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSearchView;

public final class RecipientSearchViewBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorRecipientSearchView rootView;

  @NonNull
  public final EditText editText;

  /**
   * Same object as rootView and getRoot; no separate child is looked up for it.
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

  @NonNull
  public static RecipientSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params but is not added by the inflater; when attachToParent
    // is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.recipient_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientSearchViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Casting the root again costs no lookup; a root of another type throws ClassCastException
      // on this cast before the constructor runs.
      ChannelEditorRecipientSearchView recipientLabels = (ChannelEditorRecipientSearchView) rootView;

      return new RecipientSearchViewBinding((ChannelEditorRecipientSearchView) rootView, editText,
          recipientLabels);
    }
    // edit_text is the only lookup, so it is the only id this exception can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
