/*
 * Arranges up to four story images in a grid by setting the margins of ImageViews supplied by the
 * caller, according to the image count. The right-hand part is shown only for two or more images.
 * Inner edges get half a gutter each, so two neighbouring images add up to one full gutter.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class ImageGrid extends LinearLayout {

  View layoutRight;

  private int gutterSize;

  public ImageGrid(Context context, AttributeSet attrs) {
    super(context, attrs);
    commonInit(context, attrs);
  }

  public ImageGrid(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    commonInit(context, attrs);
  }

  private void commonInit(Context context, AttributeSet attrs) {
    final Resources resources = context.getResources();
    // Half the gutter dimension, truncated by the cast: 8.0 gives 4 per side (8 in total between
    // neighbours), while 7.0 gives 3.
    gutterSize = (int) (resources.getDimension(R.dimen.story_image_gutter_size) / 2);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  /**
   * Layout params must be MarginLayoutParams. Any count other than 1, 2 or 3, including 0 and
   * counts over 4, takes the four-image branch, which needs at least four views.
   */
  public void updateMargins(int imageCount, ImageView[] imageViews) {
    resetViewSizes(imageViews);
    layoutRight.setVisibility(imageCount > 1 ? VISIBLE : GONE);
    switch (imageCount) {
      case 1:
        setMargins(imageViews[0], 0, 0, 0, 0);
        break;
      case 2:
        setMargins(imageViews[0], 0, 0, gutterSize, 0);
        setMargins(imageViews[1], gutterSize, 0, 0, 0);
        break;
      case 3:
        // With three images, views 0 and 2 are separated vertically by gutters, and view 1 is
        // separated from both horizontally.
        setMargins(imageViews[0], 0, 0, gutterSize, gutterSize);
        setMargins(imageViews[1], gutterSize, 0, 0, 0);
        setMargins(imageViews[2], 0, gutterSize, gutterSize, 0);
        break;
      default:
        setMargins(imageViews[0], 0, 0, gutterSize, gutterSize);
        setMargins(imageViews[1], gutterSize, 0, 0, gutterSize);
        setMargins(imageViews[2], 0, gutterSize, gutterSize, 0);
        setMargins(imageViews[3], gutterSize, gutterSize, 0, 0);
        break;
    }
    requestLayout();
  }

  private void setMargins(View imageView, int l, int t, int r, int b) {
    ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).setMargins(l, t, r, b);
  }

  /**
   * Every view is collapsed to zero bounds, so none keeps a frame from a previous image count
   * until the requested layout pass runs.
   */
  private void resetViewSizes(View[] imageView) {
    for (View anImageView : imageView) {
      anImageView.layout(0, 0, 0, 0);
    }
  }
}
