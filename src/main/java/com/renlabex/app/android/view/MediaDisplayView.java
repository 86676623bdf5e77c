/*
 * A frame view that shows one Media item as a thumbnail, shows a badge for video items, and
 * reports taps to a listener. Binding after inflation fills imageView and videoIcon and sends
 * clicks to onOpenMedia, which passes the current media and this view as the anchor. Call setMedia
 * only after inflation, because it uses both bound views.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.model.LocalMedia;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.RetryingPicasso;

public class MediaDisplayView extends FrameLayout {

    public interface OnShowMediaListener {
        void onShowMedia(Media media, View anchorView);
    }

    /**
     * Package-private so the generated binder can set it; it is null before onFinishInflate binds
     * the view and after unbind.
     */
    ImageView imageView;
    View videoIcon;

    private Media media;
    private OnShowMediaListener onShowMediaListener;

    public MediaDisplayView(Context context) {
        super(context);
    }

    public MediaDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, after the children are inflated, so the ids the binder looks up
        // already exist.
        ButterKnife.bind(this);
    }

    public void onOpenMedia() {
        // Does nothing until a listener is set and setMedia has received a non-null value.
        if (onShowMediaListener != null && media != null) {
            onShowMediaListener.onShowMedia(media, this);
        }
    }

    public void setMedia(Media media) {
        // The value is stored even when it is null, which makes onOpenMedia do nothing.
        this.media = media;
        if (media != null) {
            // Local media not yet uploaded has no resized URL, so show a locally generated thumbnail
            if (media instanceof LocalMedia && media.resizedUrl == null) {
                // Cancels any pending load on imageView first, so an earlier URL request cannot
                // replace the local thumbnail.
                RetryingPicasso.with(getContext()).cancelRequest(imageView);
                ((LocalMedia)media).getLocal().loadVideoThumbInto(imageView, R.color.image_placeholder_story_list);
            } else {
                RetryingPicasso.with(getContext())
                        .load(media.resizedUrl)
                        .placeholder(R.color.image_placeholder_story_list)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            }
            if (media.getMediaType().equals(Media.MediaType.VIDEO)) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
        } else {
            // Null media only cancels pending loads; the last image and the videoIcon visibility
            // stay as they were.
            RetryingPicasso.with(getContext()).cancelRequest(imageView);
        }
    }

    public void setOnShowMediaListener(OnShowMediaListener onShowMediaListener) {
        this.onShowMediaListener = onShowMediaListener;
    }

    public void invalidateLayout() {
        // Gives this view and imageView zero-size bounds at the origin.
        this.layout(0, 0, 0, 0);
        imageView.layout(0, 0, 0, 0);
    }
}
