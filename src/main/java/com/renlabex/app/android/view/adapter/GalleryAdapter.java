/*
 * Pages through a list of media, creating a video fragment for VIDEO items and an image fragment
 * for all others. One index may be marked for focus: the first fragment built for that index gets
 * a true flag under BUNDLE_IS_FOCUSED, and the mark is then dropped.
 */
package com.renlabex.app.android.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renlabex.app.android.fragment.GalleryImageFragment;
import com.renlabex.app.android.fragment.GalleryVideoFragment;
import com.renlabex.app.android.model.Media;

import java.util.List;

public class GalleryAdapter extends FragmentStatePagerAdapter {
  /**
   * The key under which a fragment's arguments say it was the page that requested focus.
   */
  public static final String BUNDLE_IS_FOCUSED = ".GalleryAdapter.itemRequestsFocus";

  private List<Media> dataset;
  /**
   * Index of the page that should receive focus; -1 once it has been handed out.
   */
  private int itemRequestsFocus;

  public GalleryAdapter(FragmentManager fragmentManager, List<Media> items, int itemRequestsFocus) {
    super(fragmentManager);
    // The list is kept by reference, not copied, so getCount follows later changes to it.
    dataset = items;
    this.itemRequestsFocus = itemRequestsFocus;
  }

  @Override public int getCount() {
    return dataset.size();
  }

  @Override public Fragment getItem(int page) {
    Fragment fragment;
    Media media = dataset.get(page);
    if (media.getMediaType().equals(Media.MediaType.VIDEO)) {
      fragment = GalleryVideoFragment.newInstance(media);
    } else {
      fragment = GalleryImageFragment.newInstance(media);
    }
    // Resetting to -1 means only the first creation of that page is flagged; a fragment rebuilt
    // later for the same index gets no flag. The arguments bundle must be non-null here, so both
    // factory methods have to supply one.
    if (itemRequestsFocus == page) {
      itemRequestsFocus = -1;
      fragment.getArguments().putBoolean(BUNDLE_IS_FOCUSED, true);
    }
    return fragment;
  }
}
