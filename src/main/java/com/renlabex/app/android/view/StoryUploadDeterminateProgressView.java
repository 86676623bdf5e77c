/*
 * Shows a story's upload progress as a bar with a rotating status line, and changes the line's
 * wording and colour once the upload reaches 100 percent. The constructor inflates the layout,
 * binds the two child views, loads the string arrays and colours, and builds an endlessly
 * repeating animator that steps an index through the current text array. Visibility changes start
 * and stop that animator. setListenForChange registers the view with SubmitStoryController for one
 * pending story. Each later progress fraction then reaches setProgress, which picks the text array
 * from the story's submit status and fades the text colour when the 100 percent line is crossed.
 */
package com.renlabex.app.android.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.controller.SubmitStoryController;
import com.renlabex.app.android.model.PendingStory;
import com.renlabex.app.android.model.request.SubmitStory;
import com.renlabex.app.android.view.animation.UploadProgressBar;

public class StoryUploadDeterminateProgressView extends FrameLayout
    implements SubmitStoryController.PendingStoryObserver {

  TextView progressText;
  UploadProgressBar progressBar;

  /**
   * currentTexts always points at one of the four loaded arrays: progressTexts below 100 percent,
   * or one of the three completion arrays chosen by submit status.
   */
  private String[] progressTexts;
  private String[] currentTexts;
  private String[] draftingTexts;
  private String[] publishingTexts;
  private String[] submittingTexts;

  private int progressColor;
  private int completedColor;
  /**
   * This latch records which colour was last applied, so a colour change only happens when
   * progress crosses 100 percent, not on every update.
   */
  private boolean showCompleted;

  private PendingStory story;

  private ObjectAnimator textAnimator;
  private ObjectAnimator textColorAnimator;
  /**
   * This keeps the last index the animator set, so setProgress can redraw the same slot after
   * switching to another array.
   */
  private int progressTextIndex;

  public StoryUploadDeterminateProgressView(Context context) {
    this(context, null);
  }

  public StoryUploadDeterminateProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StoryUploadDeterminateProgressView(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_determinate_progress, this);
    ButterKnife.bind(this);
    init(context);
    initialState();
  }

  private void init(Context context) {
    progressTexts = context.getResources().getStringArray(R.array.story_list_progress);
    publishingTexts = context.getResources().getStringArray(R.array.story_list_progress_100pc_publish);
    draftingTexts = context.getResources().getStringArray(R.array.story_list_progress_100pc_draft);
    submittingTexts = context.getResources().getStringArray(R.array.story_list_progress_100pc_pending);
    progressColor = context.getResources().getColor(R.color.upload_progress_bar_completed);
    completedColor = context.getResources().getColor(R.color.upload_progress_bar_100pc);
    currentTexts = progressTexts;

    // The animated value runs from 0 up to and including the array length. For 4 strings it yields
    // 0 through 4 every 2 seconds, and setProgressTextIndex ignores 4, so the last string shows
    // for a little longer.
    textAnimator = ObjectAnimator.ofInt(this, "progressTextIndex", 0, currentTexts.length);
    textAnimator.setDuration(2000);
    textAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    // This re-applies the current visibility so the text animator starts at once if the view is
    // already visible.
    setVisibility(getVisibility());
  }

  /**
   * The starting progress of 0 is applied with bar animation turned off, so the bar does not
   * animate in from an earlier value; animation is turned back on for later updates.
   */
  private void initialState() {
    progressText.setText(currentTexts[0]);
    progressBar.setAnimate(false);
    setProgress(false, 0);
    progressBar.setAnimate(true);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    setVisibility(getVisibility());
  }

  @Override protected void onDetachedFromWindow() {
    // The animator holds a reference to this view, so it is ended when the view leaves the window;
    // onAttachedToWindow starts it again through setVisibility.
    if (textAnimator != null && textAnimator.isStarted()) textAnimator.end();
    super.onDetachedFromWindow();
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // The animator is null if this runs before init has built it. The isStarted checks stop
    // repeated calls from restarting or re-ending it.
    if (textAnimator != null) {
      if (visibility == VISIBLE) {
        if (textAnimator.isStarted()) return;
        textAnimator.start();
      } else {
        if (!textAnimator.isStarted()) return;
        textAnimator.end();
      }
    }
  }

  // Target of textAnimator's "progressTextIndex" property.
  @SuppressWarnings("unused") private void setProgressTextIndex(int i) {
    progressTextIndex = i;
    // The bound check skips the index equal to the array length. It also covers a switch to a
    // shorter array while the index is still high; the old text then stays until a valid index
    // comes.
    if (progressText != null && i < currentTexts.length) {
      progressText.setText(currentTexts[i]);
    }
  }

  /**
   * A null story unregisters this view. A non-null story registers it and jumps the bar straight
   * to the story's current progress without animation.
   */
  public void setListenForChange(PendingStory pendingStory) {
    story = pendingStory;
    if (pendingStory == null) {
      SubmitStoryController.unregisterPendingObserver(this, null);
    } else {
      SubmitStoryController.registerPendingObserver(this, pendingStory);
      progressBar.setAnimate(false);
      setProgress(false, (int) (pendingStory.getUploadProgress() * 100f));
      progressBar.setAnimate(true);
    }
  }

  @Override public void onProgressChanged(PendingStory pending, float progress) {
    int progressPc = (int) (progress * 100f);
    // Once the view is detached or unbound it unregisters itself, but the update that arrived is
    // still applied.
    if (getWindowToken() == null || progressBar == null) {
      SubmitStoryController.unregisterPendingObserver(this, pending);
    }
    setProgress(true, progressPc);
  }

  /**
   * The progress is a whole percent. In onProgressChanged a fraction of 0.999 truncates to 99, so
   * the completed state needs a fraction of at least 1.0.
   */
  private void setProgress(boolean animate, int progressPc) {
    if (progressBar != null) progressBar.setProgress(animate, progressPc);

    SubmitStory submitStory = story != null ? story.internal_submitStory : null;

    // At 100 percent or more, a story with a submit request picks its wording by status: "draft"
    // gives draftingTexts, "pending" gives submittingTexts, and any other status gives
    // publishingTexts. Without a story or request the in-progress texts stay.
    if (submitStory != null && progressPc >= 100) {
      switch (submitStory.status) {
        case "draft":
          currentTexts = draftingTexts;
          break;
        case "pending":
          currentTexts = submittingTexts;
          break;
        default:
          currentTexts = publishingTexts;
      }
    } else {
      currentTexts = progressTexts;
    }
    // The current index is re-applied so the new array's text shows at once instead of waiting for
    // the next animator tick.
    setProgressTextIndex(progressTextIndex);

    if (progressPc >= 100) {
      if (showCompleted) return;
      showCompleted = true;
      // A colour animation that is still running is cancelled first, so two animators never write
      // the text colour at the same time.
      if (textColorAnimator != null) {
        textColorAnimator.cancel();
        textColorAnimator = null;
      }
      if (animate) {
        // ArgbEvaluator blends the start and end colours channel by channel; plain integer
        // interpolation would pass through unrelated colours.
        textColorAnimator = ObjectAnimator.ofInt(progressText, "textColor",
            progressText.getCurrentTextColor(), completedColor);
        textColorAnimator.setEvaluator(new ArgbEvaluator());
        textColorAnimator.setDuration(300);
        textColorAnimator.start();
      } else {
        progressText.setTextColor(completedColor);
      }
    } else {
      // Dropping back below 100 percent after the completed colour was shown restores the progress
      // colour in the same way.
      if (!showCompleted) return;
      showCompleted = false;
      if (textColorAnimator != null) {
        textColorAnimator.cancel();
        textColorAnimator = null;
      }
      if (animate) {
        textColorAnimator = ObjectAnimator.ofInt(progressText, "textColor",
            progressText.getCurrentTextColor(), progressColor);
        textColorAnimator.setEvaluator(new ArgbEvaluator());
        textColorAnimator.setDuration(300);
        textColorAnimator.start();
      } else {
        progressText.setTextColor(progressColor);
      }
    }
  }
}
