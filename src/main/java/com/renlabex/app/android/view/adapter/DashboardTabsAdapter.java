/*
 * Supplies a two-page pager where page 0 builds a story list fragment and page 1 a conversation
 * list fragment. Each page title is a resource string wrapped in the medium Open Sans face. The
 * constructor runs ButterKnife binding on the activity, which fills the two title fields before
 * the pager asks for titles.
 */
package com.renlabex.app.android.view.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;

import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.fragment.ConversationListFragment;
import com.renlabex.app.android.fragment.StoryListFragment;
import com.renlabex.app.android.view.text.CustomTypefaceSpan;
import com.renlabex.app.android.view.text.OpenSansTypeface;

public class DashboardTabsAdapter extends FragmentStatePagerAdapter {

  /**
   * Package-private so the generated binder in the same package can assign it; it stays null until
   * binding runs.
   */
  String storyListTitle;
  String conversationListTitle;

  public DashboardTabsAdapter(FragmentManager fragmentManager, Activity context) {
    super(fragmentManager);
    ButterKnife.bind(this, context);
  }

  @Override public Fragment getItem(int position) {
    // Shifts the zero-based position to a page number, so position 0 is case 1; any position other
    // than 0 or 1 yields null.
    int page = position + 1;
    switch (page) {
      case 1: {
        return new StoryListFragment();
      }
      case 2: {
        return new ConversationListFragment();
      }
      default: {
        return null;
      }
    }
  }

  @Override public CharSequence getPageTitle(int position) {
    int page = position + 1;
    switch (page) {
      case 1: {
        return getStyledTitle(storyListTitle);
      }
      case 2: {
        return getStyledTitle(conversationListTitle);
      }
      default: {
        return null;
      }
    }
  }

  public CharSequence getStyledTitle(String title) {
    // A null title, for example when binding has not filled the field, gives a null page title
    // instead of failing.
    if (title == null) { return null; }
    SpannableString s = new SpannableString(title);
    // The span runs from 0 to the title length, for example 0 to 7 for a seven-letter title. It is
    // inclusive at both ends, so text later inserted at either edge gets the same face.
    s.setSpan(new CustomTypefaceSpan(
            OpenSansTypeface.getMedium(RenlabexApp.getApplication())),
        0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    return s;
  }

  @Override public int getCount() {
    return 2;
  }
}
