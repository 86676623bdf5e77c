/*
 * Binds the response_input_text_container layout, which is inflated directly into a required
 * parent that then acts as the binding's root. bind gathers five children from that parent: the
 * attachments container, the scrolling content container, the placeholder text, the send image and
 * the text field. If any of them is missing, bind stops with a NullPointerException that names the
 * missing id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import renlabex.R;
import renlabex.ui.input.ForegroundImageView;
import renlabex.ui.input.ResponseInputAttachmentsContainerView;

/**
 * A view binding for `R.layout.response_input_text_container` resource.
 */
public final class ResponseInputTextContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ResponseInputAttachmentsContainerView attachmentsContainer;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final ForegroundImageView send;

  @NonNull
  public final TextInputEditText text;

  private ResponseInputTextContainerBinding(@NonNull View rootView,
      @NonNull ResponseInputAttachmentsContainerView attachmentsContainer,
      @NonNull ScrollView contentContainer, @NonNull TextView placeholder,
      @NonNull ForegroundImageView send, @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.contentContainer = contentContainer;
    this.placeholder = placeholder;
    this.send = send;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseInputTextContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent at runtime, since the annotation alone does not stop a null value from
    // reaching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to the parent, because the parent is non-null. bind then
    // searches the parent, which is also what getRoot returns.
    inflater.inflate(R.layout.response_input_text_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ResponseInputTextContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run alphabetically by id, from attachments_container to text. Each stores
      // its id first, so a break carries the id of the first view that could not be found.
      id = R.id.attachments_container;
      ResponseInputAttachmentsContainerView attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.send;
      ForegroundImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.text;
      // This view is typed as TextInputEditText, so a view with this id must be that class or a
      // subclass.
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ResponseInputTextContainerBinding(rootView, attachmentsContainer, contentContainer,
          placeholder, send, text);
    }
    // Converts the stored id into a resource name, so the exception states which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
