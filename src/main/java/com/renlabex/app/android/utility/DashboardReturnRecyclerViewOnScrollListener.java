package com.renlabex.app.android.utility;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlabex.app.android.R;

/**
 * Slides a footer off screen as the list scrolls down and back as it scrolls up, snapping to fully
 * shown or hidden when scrolling stops.
 */
public class DashboardReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

  /**
   * Callback interface that gets data about how the
   * {@link DashboardReturnRecyclerViewOnScrollListener} snaps when scrolling.
   */
  public interface OnSnapChangedListener {
    void onFooterSnapChange(boolean isShowing);
  }

  private final View view;
  private final OnSnapChangedListener listener;

  private final int mMinFooterTranslation;
  private final boolean mIsSnappable;

  private int scrollY;
  private int mPrevScrollY = 0;
  /**
   * Footer offset kept in the range [-mMinFooterTranslation, 0]; 0 is fully shown and
   * -mMinFooterTranslation is fully hidden.
   */
  private int mFooterDiffTotal = 0;

  public DashboardReturnRecyclerViewOnScrollListener(View view, OnSnapChangedListener listener) {
    this.view = view;
    this.listener = listener;

    mMinFooterTranslation = view.getContext().getResources().getDimensionPixelSize(R.dimen.dashboard_create_action_height);

    mIsSnappable = true;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    // handle scroll changes for the bottom footer when scroll *finishes*
    if (newState == RecyclerView.SCROLL_STATE_IDLE && mIsSnappable) {
      // With a 120 px footer, snapRange is 60: hidden by under 60 px snaps back in, 60 to 119 px
      // snaps fully out.
      final int snapRange = mMinFooterTranslation / 2;

      // only have two snap states - gone + not gone, flip based on more than half!
      if (-mFooterDiffTotal > 0 && -mFooterDiffTotal < snapRange) {
        // visible
        final ObjectAnimator snapAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        snapAnimator.setDuration(100);
        snapAnimator.start();
        mFooterDiffTotal = 0;
      } else if (-mFooterDiffTotal < mMinFooterTranslation && -mFooterDiffTotal >= snapRange) {
        // gone
        final ObjectAnimator snapAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), mMinFooterTranslation);
        snapAnimator.setDuration(100);
        snapAnimator.start();
        mFooterDiffTotal = -mMinFooterTranslation;
      }

      // notify whether the footer is showing
      if (mFooterDiffTotal == -mMinFooterTranslation) {
        listener.onFooterSnapChange(false);
      } else {
        listener.onFooterSnapChange(true);
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    scrollY += dy;

    // handle scroll changes for the bottom footer when scroll *happens*
    // need raw pixel values to measure diff... luckily raw pixel values here match with steps of move
    final int scrollDiff = mPrevScrollY - scrollY;
    if (scrollDiff != 0) {
      // downwards/upwards scrolling move footer out/in respectively
      if (scrollDiff < 0) {
        // Downward scroll hides the footer, clamped so it never passes the fully hidden offset.
        mFooterDiffTotal = Math.max(mFooterDiffTotal + scrollDiff, -mMinFooterTranslation);
      } else {
        mFooterDiffTotal = Math.min(Math.max(mFooterDiffTotal + scrollDiff, -mMinFooterTranslation), 0);
      }
      // Negated because the offset is stored as a non-positive number while translationY grows
      // downward.
      view.setTranslationY(-mFooterDiffTotal);
    }

    // notify whether the footer is showing
    if (mFooterDiffTotal == -mMinFooterTranslation) {
      listener.onFooterSnapChange(false);
    } else {
      listener.onFooterSnapChange(true);
    }

    mPrevScrollY = scrollY;
  }
}
