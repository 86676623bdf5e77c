/*
 * Shows a pending conversation upload as a progress bar plus a looping status caption. While the
 * view is visible, an endlessly repeating 2-second animator steps an index through the caption
 * array. setProgress switches to the publishing captions at 100 percent when the conversation has
 * a submit request, and fades the caption colour when progress crosses 100 percent in either
 * direction. setListenForChange registers this view with SubmitConversationController. Its
 * onProgressChanged callbacks feed setProgress and drop the observer once the view has no window.
 */
package com.renlabex.app.android.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.controller.SubmitConversationController;
import com.renlabex.app.android.model.PendingConversation;
import com.renlabex.app.android.view.animation.UploadProgressBar;

/**
 * Progress text and progress bar for a pending conversation upload, updated by observing
 * {@link SubmitConversationController}.
 */
public class ConversationUploadDeterminateProgressView extends FrameLayout implements SubmitConversationController.PendingConversationObserver {
  TextView progressText;
  UploadProgressBar progressBar;

  private String[] progressTexts, publishingTexts;
  private String[] currentTexts;
  /**
   * The last index set by textAnimator; it is kept across caption-array swaps so the caption keeps
   * its place.
   */
  private int progressTextIndex;
  private ObjectAnimator textAnimator, textColorAnimator;
  private int progressColor, completedColor;
  /**
   * True once the completed colour has been applied, so repeated updates on the same side of 100
   * percent start no new colour transition.
   */
  private boolean showCompleted;
  private PendingConversation conversation;

  public ConversationUploadDeterminateProgressView(Context context) {
    this(context, null);
  }

  public ConversationUploadDeterminateProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ConversationUploadDeterminateProgressView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);

    View.inflate(context, R.layout.view_determinate_progress, this);
    ButterKnife.bind(this);
    init(context);
    initialState();
  }

  private void init(Context context) {
    progressTexts = context.getResources().getStringArray(R.array.story_list_progress);
    publishingTexts =
        context.getResources().getStringArray(R.array.conversation_list_progress_100pc);

    progressColor =
        context.getResources().getColor(R.color.upload_progress_bar_completed);
    completedColor =
        context.getResources().getColor(R.color.upload_progress_bar_100pc);

    currentTexts = progressTexts;
    // The range is fixed here from progressTexts' length, e.g. 0 through 4 for four captions. It
    // is not updated after a switch to publishingTexts, which is why setProgressTextIndex checks
    // bounds.
    textAnimator = ObjectAnimator.ofInt(this,
        new Property<ConversationUploadDeterminateProgressView, Integer>(Integer.class,
            "progressTextIndex") {
          @Override public Integer get(ConversationUploadDeterminateProgressView view) {
            return view.progressTextIndex;
          }

          @Override public void set(ConversationUploadDeterminateProgressView view, Integer value) {
            view.setProgressTextIndex(value);
          }
        }, 0, currentTexts.length);
    textAnimator.setDuration(2000);
    textAnimator.setRepeatCount(ValueAnimator.INFINITE);
    // Reapplies the current visibility now that textAnimator exists, so a visible view starts
    // cycling; any earlier call found the animator null and did nothing.
    setVisibility(getVisibility());
  }

  private void initialState() {
    progressText.setText(currentTexts[0]);
    progressBar.setAnimate(false);
    setProgress(false, 0);
    progressBar.setAnimate(true);
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (textAnimator != null) {
      if (visibility == VISIBLE) { // visible, start the animation!
        // The isStarted checks keep a repeated VISIBLE from restarting the loop and skip end()
        // when nothing is running.
        if (textAnimator.isStarted()) { // already started do not start again!
          return;
        }
        textAnimator.start();
      } else {
        if (!textAnimator.isStarted()) { // already stopped, don't stop again
          return;
        }
        // end() sets the index to the end value, the array length, which changes no text.
        textAnimator.end();
      }
    }
  }

  @SuppressWarnings({ "UnusedDeclaration", "WeakerAccess" }) // Called by textAnimator via the "progressTextIndex" property
  private void setProgressTextIndex(int index) {
    progressTextIndex = index;
    // An index equal to the length is the animator's end value and has no text; the kept index
    // can also be past the end after switching to a shorter array.
    if (progressText != null && index < currentTexts.length) {
      progressText.setText(currentTexts[index]);
    }
  }

  public void setListenForChange(PendingConversation conversation) {
    // Stored before registering so setProgress can pick the caption array from this conversation's
    // submit state.
    this.conversation = conversation;
    if (conversation == null) {
      SubmitConversationController.unregisterPendingObserver(this, null);
    } else {
      SubmitConversationController.registerPendingObserver(this, conversation);
      progressBar.setAnimate(false);
      // The progress fraction is scaled by 100 and truncated, so 0.457 gives 45.
      setProgress(false, (int) (conversation.getUploadProgress() * 100));
      progressBar.setAnimate(true);
    }
  }

  @Override public void onProgressChanged(PendingConversation conversation, float progress) {
    int progressPercentage = (int) (progress * 100);

    // Stop observing the PendingConversation once this view is no longer attached.
    if (getWindowToken() == null || progressBar == null) {
      SubmitConversationController.unregisterPendingObserver(this, conversation);
    }

    setProgress(true, progressPercentage);
  }

  private void setProgress(boolean animated, int progressPercentage) {
    if (progressBar != null) {
      progressBar.setProgress(animated, progressPercentage);
    }

    // Publishing captions need both a submit request and at least 100 percent; 100 percent with no
    // submit request keeps the progress captions.
    if (conversation != null && conversation.internal_submitConversation != null &&
        progressPercentage >= 100) {
      currentTexts = publishingTexts;
    } else {
      currentTexts = progressTexts;
    }

    // Reapplies the kept index so an array swap shows at once rather than at the animator's next
    // step.
    setProgressTextIndex(progressTextIndex);

    if (progressPercentage >= 100) {
      if (showCompleted) {
        return;
      } // already

      showCompleted = true;

      // Color transition
      if (textColorAnimator != null) {
        // Cancelling a running fade stops two animators from driving the colour, and the new one
        // starts from the current colour.
        textColorAnimator.cancel();
        textColorAnimator = null;
      }

      if (animated) {
        // ArgbEvaluator blends each colour channel separately; a plain int blend of packed colours
        // would pass through unrelated hues.
        textColorAnimator = ObjectAnimator.ofInt(progressText, "textColor",
            progressText.getCurrentTextColor(), completedColor);
        textColorAnimator.setEvaluator(new ArgbEvaluator());
        textColorAnimator.setDuration(300);
        textColorAnimator.start();
      } else {
        progressText.setTextColor(completedColor);
      }
    } else { // Progressing!
      if (!showCompleted) {
        return;
      } // already

      showCompleted = false;

      if (textColorAnimator != null) {
        textColorAnimator.cancel();
        textColorAnimator = null;
      }

      if (animated) {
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
