/*
 * Displays one gallery image in a zoomable PhotoView, with a loading indicator over it until the
 * download ends. newInstance passes the Media as a string in the arguments, and onCreate parses it
 * back as JSON. onViewCreated then loads the resized URL through RetryingPicasso with this
 * fragment as the callback. Both success and error fade the indicator out.
 */
package com.renlabex.app.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.renlabex.app.android.R;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.RetryingPicasso;

import uk.co.senab.photoview.PhotoView;

public class GalleryImageFragment extends RenlabexFragment implements Callback {
    private static final String BUNDLE_MEDIA = ".GalleryImageFragment.media";
    PhotoView photoView;
    View indeterminate;
    private Media media;

    public static GalleryImageFragment newInstance(Media media) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        // onCreate parses this string with Json.fromJson, so Media's string form has to be its
        // JSON for the fragment to start.
        args.putString(BUNDLE_MEDIA, media.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        String media_string = args.getString(BUNDLE_MEDIA);
        if (media_string != null) {
            media = Json.fromJson(media_string, Media.class);
        }
        // Fails fast when the argument is missing or parses to null, so later code can use media
        // without null checks.
        if (media == null) {
            throw new IllegalStateException("GalleryImageFragment created without media argument arg(" + media_string + ")");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_view = inflater.inflate(R.layout.gallery_image, container, false);

        ButterKnife.bind(this, fragment_view);

        return fragment_view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        RetryingPicasso.with(view.getContext())
                       .load(media.resizedUrl)
                       .resize(1000, 1000)
                       .centerInside()
                       .into(photoView, this);
    }

    @Override public void onSuccess() {
        hideIndeterminate();
    }

    @Override public void onError() {
        // A failed load also removes the indicator, so it does not spin forever.
        hideIndeterminate();
    }

    private void hideIndeterminate() {
        if (indeterminate == null) return;

        // Only fades alpha to zero; the view stays VISIBLE and keeps its place in the layout.
        indeterminate.animate().alpha(0f).setDuration(200L).start();
    }
}
