/*
 * Wraps the views of the response_input_text_container layout in typed fields so callers reach the
 * attachments container, scroll container, placeholder, send image and edit text without repeated
 * lookups. Unlike the other bindings, this layout is inflated straight into a caller-supplied
 * parent, and bind then resolves each child by id under that parent, which becomes the binding's
 * root. Instances come only from inflate or bind; the private constructor just stores what bind
 * found.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.input.ForegroundImageView;
import com.renlabex.common.android.ui.input.ResponseInputAttachmentsContainerView;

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
    // Fails fast on null because parent is both the inflation target and the root later handed to
    // bind, so there is no detached form of this binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not needed
    // and the child lookups below run against parent itself.
    inflater.inflate(R.layout.response_input_text_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ResponseInputTextContainerBinding bind(@NonNull View rootView) {
    // id always holds the last id tried; a null lookup breaks out of the labeled block, skipping
    // the return, and the code after it turns that id into a resource name for the exception.
    // Lookups run in a fixed order, so if both send and text are absent only send is reported.
    int id;
    missingId: {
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
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ResponseInputTextContainerBinding(rootView, attachmentsContainer, contentContainer,
          placeholder, send, text);
    }
    // getResourceName gives the package:type/name form, so the message points at the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
