/*
 * Shows up to four media items as a tiled grid inside a fixed area, and opens a gallery when one
 * is tapped. After inflation, each bound tile reports taps back to this grid. setMediaItems hands
 * item i to tile i, hides the tiles it does not need, and then asks for a new layout. onMeasure
 * and onLayout both use the item count, not the number of visible tiles, to choose the
 * arrangement. Items beyond the fourth are never shown; getOverflowCount reports how many there
 * are.
 */
package com.renlabex.app.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.GalleryActivity;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.ContextUnwrapper;

import java.util.List;

public class MediaGrid extends ViewGroup implements MediaDisplayView.OnShowMediaListener {

    List<MediaDisplayView> imageViews;

    List<Media> mediaItems;

    float gutterSize;


    public MediaGrid(Context context) {
        super(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the listener loop, because imageViews is null until the binder
        // fills it.
        ButterKnife.bind(this);
        ButterKnife.apply(imageViews, (view, index) -> view.setOnShowMediaListener(MediaGrid.this));
    }

    public void setMediaItems(List<Media> mediaItems) {
        this.mediaItems = mediaItems;

        // Each tile is reset before it receives new media, so every tile is reset even when the
        // list is null or empty.
        ButterKnife.apply(imageViews, (view, index) -> view.invalidateLayout());

        if (mediaItems != null && !mediaItems.isEmpty()) {
            for (int i = 0; i < imageViews.size(); i += 1) {
                MediaDisplayView view = imageViews.get(i);

                Media media = null;

                // With fewer items than tiles, the extra tiles get null media and are hidden. A
                // null element inside the list hides its tile too.
                if (i < mediaItems.size()) {
                    media = mediaItems.get(i);
                }

                if (media != null) {
                    view.setVisibility(VISIBLE);
                    view.setMedia(media);
                } else {
                    view.setVisibility(GONE);
                    view.setMedia(null);
                }
            }
        } else {
            ButterKnife.apply(imageViews, (view, index) -> {
                view.setVisibility(GONE);
                view.setMedia(null);
            });
        }

        // Which tiles are visible, and the item count, may have changed, so measuring and layout
        // must run again.
        requestLayout();
    }

    public List<Media> getMediaItems() {
        return mediaItems;
    }

    /**
     * Counts items that have no tile, floored at zero. For example, 6 items and 4 tiles give 2,
     * and 3 items give 0. It also returns 0 before binding, while imageViews is still null.
     */
    public int getOverflowCount() {
        if (mediaItems != null && imageViews != null) {
            return Math.max(mediaItems.size() - imageViews.size(), 0);
        } else {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are used, whatever the spec mode, so the grid takes the full size
        // its parent offers.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        int count = getCount();

        int dividerWidth;
        int dividerHeight1;
        int dividerHeight2;

        // Each branch takes one gutter away from an axis that will be split in two. With 2 or more
        // items the width is split into two columns. With 4 or more items, both columns are split
        // into two rows. With exactly 3 items, only the first column is split.
        if (count > 3) {
            dividerWidth = (int)(parentWidth - gutterSize);

            dividerHeight1 = (int)(parentHeight - gutterSize);
            dividerHeight2 = (int)(parentHeight - gutterSize);
        } else if (count > 2) {
            dividerWidth = (int)(parentWidth - gutterSize);

            dividerHeight1 = (int)(parentHeight - gutterSize);
            dividerHeight2 = parentHeight;
        } else if (count > 1) {
            dividerWidth = (int)(parentWidth - gutterSize);

            dividerHeight1 = parentHeight;
            dividerHeight2 = parentHeight;
        } else {
            dividerWidth = parentWidth;

            dividerHeight1 = parentHeight;
            dividerHeight2 = parentHeight;
        }

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i += 1) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            int widthSpec;
            // Take W=300, H=200 and a gutter of 10 with 4 items. Every tile gets width
            // (300-10)/2=145 and height (200-10)/2=95. With 3 items, children 0 and 1 get 145x95
            // and child 2 gets 145x200.
            if (count == 1) {
                widthSpec = MeasureSpec.makeMeasureSpec((int)dividerWidth, MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec((int)dividerWidth / 2, MeasureSpec.EXACTLY);
            }

            int heightSpec;
            if (count > 2) {
                // The count <= 3 test holds only when count is exactly 3 here. Then the third
                // child fills the whole height of the right column.
                if (i >= 2 && count <= 3) {
                    heightSpec = MeasureSpec.makeMeasureSpec((int)dividerHeight2, MeasureSpec.EXACTLY);
                } else {
                    heightSpec = MeasureSpec.makeMeasureSpec((int)dividerHeight1 / 2, MeasureSpec.EXACTLY);
                }
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec((int)dividerHeight1, MeasureSpec.EXACTLY);
            }

            child.measure(widthSpec, heightSpec);
        }

        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed by child index, so grid positions follow the order of children in
        // this view group. Adding the float gutter to the int offsets truncates back to int.
        int left = 0;
        int top = 0;

        int childCount = getChildCount();
        int count = getCount();

        for (int i = 0; i < childCount; i += 1) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

            // With one item, the first visible child fills the whole area and nothing more is
            // placed.
            if (count == 1) {
                return;
            } else if (count == 2) {
                left += child.getMeasuredWidth() + gutterSize;
            } else if (count == 3) {
                // With 3 items, child 0 goes top-left and the cursor moves down. Child 1 goes
                // below it, then the cursor returns to the top and moves right. Child 2 is then
                // placed at the top of the right column.
                if (i == 0) {
                    top += child.getMeasuredHeight() + gutterSize;
                } else if (i == 1) {
                    top -= child.getMeasuredHeight() + gutterSize;
                    left += child.getMeasuredWidth() + gutterSize;
                }
            } else {
                // With the 300x200 example, 4 or more items put the tiles at (0,0), (0,105),
                // (155,0) and (155,105). Child 2 also moves the cursor down, so child 3 lands
                // below it.
                if (i == 0 || i == 2) {
                    top += child.getMeasuredHeight() + gutterSize;
                } else if (i == 1) {
                    top -= child.getMeasuredHeight() + gutterSize;
                    left += child.getMeasuredWidth() + gutterSize;
                }
            }
        }
    }

    public int getCount() {
        return mediaItems != null ? mediaItems.size() : 0;
    }


    @Override
    public void onShowMedia(Media media, View view) {
        // Only media found in the current list opens the gallery. The start index is the first
        // position whose element equals the tapped media.
        if (mediaItems != null && !mediaItems.isEmpty() && mediaItems.contains(media)) {
            Context context = getContext();
            Intent intent = new Intent(context, GalleryActivity.class);
            GalleryActivity.ArgBundle args = new GalleryActivity.ArgBundle(mediaItems, mediaItems.indexOf(media));

            intent.putExtra(".GalleryActivity.bundle", args.toString());

            context.startActivity(intent);
            try {
                // The fade-in replaces the default transition only when an Activity can be
                // unwrapped from the context. A ClassCastException during unwrapping is logged,
                // not thrown, so the gallery still opens.
                Activity activity = ContextUnwrapper.unwrapActivity(context);
                if (activity != null) {
                    activity.overridePendingTransition(R.anim.fade_in, 0);
                }
            } catch (ClassCastException exception) {
                Crashlytics.logException(exception);
            }

        }
    }
}
