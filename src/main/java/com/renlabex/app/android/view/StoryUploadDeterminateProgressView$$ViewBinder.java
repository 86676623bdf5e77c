/*
 * Binds the progress text and progress bar fields of a StoryUploadDeterminateProgressView to the
 * views with the matching ids, and sets both fields back to null on unbind. Each id is looked up
 * as a required view, so a layout that lacks either id makes bind fail instead of leaving a null
 * field.
 */
package com.renlabex.app.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.animation.UploadProgressBar;

public class StoryUploadDeterminateProgressView$$ViewBinder<T extends StoryUploadDeterminateProgressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_text, "field 'progressText'");
    target.progressText = finder.<TextView>castView(view, R.id.progress_text, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.<UploadProgressBar>castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressText = null;
    target.progressBar = null;
  }
}
