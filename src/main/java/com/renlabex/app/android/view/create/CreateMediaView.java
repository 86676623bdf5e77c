/*
 * Grid showing a list of media files, backed by a CreateMediaAdapter it creates itself. Every
 * change goes through notifyDataSetChanged, which also hides the grid while the adapter is empty.
 * onMeasure sizes the grid to its full content so it grows instead of scrolling. The file list is
 * saved to and restored from a Bundle as JSON strings.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.crashlytics.android.Crashlytics;
import com.renlabex.app.android.model.Image;
import com.renlabex.app.android.model.Video;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

import java.util.ArrayList;
import java.util.List;

/** View for showing selected media. */
public class CreateMediaView extends GridView {

    private static final String BUNDLE_FILES = ".CreateMediaView.files";

    protected CreateMediaAdapter adapter;

    public CreateMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new CreateMediaAdapter(context);
        setAdapter(adapter);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full content height so the grid doesn't scroll on its own
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0xFFFFFF, MeasureSpec.AT_MOST));
        // Writing the measured height into the layout params pins the view at that height for the
        // parent's layout.
        getLayoutParams().height = getMeasuredHeight();
    }

    public void addFile(CreateMediaAdapter.MediaFile file) {
        adapter.addFile(file);
        notifyDataSetChanged();
    }

    public void removeFile(CreateMediaAdapter.MediaFile file) {
        adapter.removeFile(file);
        notifyDataSetChanged();
    }

    /**
     * Accepts Image, Video or MediaFile elements; any other element is reported to Crashlytics and
     * skipped while the rest are added. Example: [image, text, video] adds two files and logs one
     * exception. A null or empty list returns before notifying, so visibility is unchanged.
     */
    @SuppressWarnings("unchecked") public void addAll(List files) {
        if (files == null || files.isEmpty()) return;

        for (Object file : files) {
            if (file instanceof Image) {
                adapter.addFile(new CreateMediaAdapter.MediaFile((Image) file));

            } else if (file instanceof Video) {
                adapter.addFile(new CreateMediaAdapter.MediaFile((Video) file));

            } else if (file instanceof CreateMediaAdapter.MediaFile) {
                adapter.addFile((CreateMediaAdapter.MediaFile) file);

            } else {
                Crashlytics.logException(new Exception("[ERROR]: Unknown object type send to CreateMediaView#addAll(List); `" + file.getClass() + "`"));
            }
        }

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // GONE at zero files, so an empty grid takes no space.
        setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public List<CreateMediaAdapter.MediaFile> getFiles() {
        return adapter.getFiles();
    }

    public void onSaveInstanceState(Bundle outState) {
        List<CreateMediaAdapter.MediaFile> files = adapter.getFiles();
        ArrayList<String> fileData = new ArrayList<>(files.size());
        for (CreateMediaAdapter.MediaFile file : files) {
            fileData.add(Json.toJson(file));
        }
        // An empty selection still writes an empty list under the key.
        outState.putStringArrayList(BUNDLE_FILES, fileData);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle is ignored; otherwise saved files are appended to whatever the adapter
        // already holds, and visibility is refreshed.
        if (savedInstanceState == null) return;

        ArrayList<String> fileData = savedInstanceState.getStringArrayList(BUNDLE_FILES);
        for (String file : fileData) {
            adapter.addFile(Json.fromJson(file, CreateMediaAdapter.MediaFile.class));
        }
        notifyDataSetChanged();
    }
}
