/*
 * Binds a MediaGrid's four required media views, in index order 0 to 3, into one list, and reads
 * the gutter size from a dimension resource. Unbinding clears only that list.
 */
package com.renlabex.app.android.view;

import android.content.Context;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class MediaGrid$$ViewBinder<T extends MediaGrid> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The list order fixes each view's grid slot. MediaGrid pairs entry i with media item i, and
    // lays out child i by its index. A missing id fails binding, because each view is required.
    target.imageViews = ButterKnife.Finder.listOf(
        finder.<MediaDisplayView>findRequiredView(source, R.id.image_view_0, "field 'imageViews'"), 
        finder.<MediaDisplayView>findRequiredView(source, R.id.image_view_1, "field 'imageViews'"), 
        finder.<MediaDisplayView>findRequiredView(source, R.id.image_view_2, "field 'imageViews'"), 
        finder.<MediaDisplayView>findRequiredView(source, R.id.image_view_3, "field 'imageViews'")
    );

    Context context = finder.getContext(source);
    // getDimension returns pixels as a float. MediaGrid truncates it to int when it sizes and
    // places children.
    target.gutterSize = context.getResources().getDimension(R.dimen.story_image_gutter_size);
  }

  @Override 
  public void unbind(T target) {
    // gutterSize keeps its value, since only the view references need releasing.
    target.imageViews = null;
  }
}
