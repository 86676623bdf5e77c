/*
 * Wraps the story editor's title-input layout, whose root is a StoryEditorTitleInputCell holding a
 * single EditorEditText. Both inflate overloads end in bind, which finds the text child by id and
 * builds the binding. A layout that lacks that id therefore fails in one place, with an error that
 * names the missing view.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorEditText;
import com.renlabex.education.android.ui.editor.story.StoryEditorTitleInputCell;

public final class StoryEditorTitleInputBinding implements ViewBinding {
  @NonNull
  private final StoryEditorTitleInputCell rootView;

  @NonNull
  public final EditorEditText text;

  private StoryEditorTitleInputBinding(@NonNull StoryEditorTitleInputCell rootView,
      @NonNull EditorEditText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public StoryEditorTitleInputCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryEditorTitleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditorTitleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching happens on the next line only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.story_editor_title_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryEditorTitleInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the missing view's id,
    // which the error message below uses.
    missingId: {
      id = R.id.text;
      EditorEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a
      // StoryEditorTitleInputCell.
      return new StoryEditorTitleInputBinding((StoryEditorTitleInputCell) rootView, text);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
