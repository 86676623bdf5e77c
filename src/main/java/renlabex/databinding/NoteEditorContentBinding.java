/*
 * Wraps a layout whose only bound view is its root, a NoteEditorRecyclerView, exposing it both
 * through getRoot and as the recyclerView field. inflate creates the view, optionally attaches it,
 * and bind casts it; there are no child lookups, so the only failures are a null root or a root of
 * another class.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.editor.note.NoteEditorRecyclerView;

public final class NoteEditorContentBinding implements ViewBinding {
  @NonNull
  private final NoteEditorRecyclerView rootView;

  @NonNull
  public final NoteEditorRecyclerView recyclerView;

  private NoteEditorContentBinding(@NonNull NoteEditorRecyclerView rootView,
      @NonNull NoteEditorRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NoteEditorRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_editor_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditorContentBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with null fields could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields; a root of another class fails here with
    // ClassCastException.
    NoteEditorRecyclerView recyclerView = (NoteEditorRecyclerView) rootView;

    return new NoteEditorContentBinding((NoteEditorRecyclerView) rootView, recyclerView);
  }
}
