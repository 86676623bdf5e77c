/*
 * Backs the dashboard overflow list: position 0 is a disabled user-info header, and each later
 * position is one OverflowAction shown as an icon text and a title. Header and action rows use
 * separate layouts and separate view types, so recycled views reach only the builder that created
 * them.
 */
package com.renlabex.app.android.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.text.FontAwesomeTextView;

public class OverflowMenuAdapter extends BaseAdapter {

  @Override public int getCount() {
    // Example: four actions give five rows, the header at 0 and the actions at 1 through 4.
    return OverflowAction.values().length + 1; // +1 for user info header
  }

  @Override public Object getItem(int position) {
    if (position > 0) {
      // Position n maps to action n-1, so position 1 is OVERFLOW_ACTION_DRAFTS and position 4 is
      // OVERFLOW_ACTION_LOG_OUT; the header has no item.
      return OverflowAction.values()[position - 1];
    } else {
      return null;
    }
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      return getProfileView(position, convertView, parent);
    } else {
      return getOverflowItem(position, convertView, parent);
    }
  }

  private View getProfileView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.dashboard_overflow_user_layout, parent, false);
    }
    // Disabling the view keeps the header from showing a pressed state.
    convertView.setEnabled(false);
    return convertView;
  }

  private View getOverflowItem(int position, View convertView, ViewGroup parent) {
    ListViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_overflow_menu_item, parent, false);
      holder = new ListViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ListViewHolder) convertView.getTag();
    }
    // getView routes only positions above 0 here, so the cast always gets a non-null action.
    holder.bindAction((OverflowAction) getItem(position));
    return convertView;
  }

  @Override public boolean areAllItemsEnabled() {
    // Returning false makes the list call isEnabled per row, which lets position 0 refuse clicks
    // and selection.
    return false; // required to disable the header
  }

  @Override public boolean isEnabled(int position) {
    return position != 0;
  }

  @Override public int getViewTypeCount() {
    // Two types keep the header and action layouts in separate recycling pools; without them,
    // getOverflowItem could receive a header view with no holder tag.
    return 2;
  }

  @Override public int getItemViewType(int position) {
    // 0 is the user info header, 1 an action item
    if (position == 0) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Each action pairs a string resource for its title with an icon name that is set as the text of
   * the FontAwesomeTextView. Declaration order is the display order below the header.
   */
  public enum OverflowAction {
    OVERFLOW_ACTION_DRAFTS(R.string.draft_list_title, "file"),
    OVERFLOW_ACTION_HELP_CENTRE(R.string.intercom_help_centre_title, "help"),
    OVERFLOW_ACTION_SUPPORT(R.string.intercom_support_title, "support"),
    OVERFLOW_ACTION_LOG_OUT(R.string.log_out_button_title, "power-off");

    final int titleResId;
    final String icon;

    OverflowAction(int resId, String iconName) {
      titleResId = resId;
      icon = iconName;
    }
  }

  static final class ListViewHolder {
    FontAwesomeTextView icon;
    TextView title;

    ListViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    void bindAction(OverflowAction action) {
      icon.setText(action.icon);
      title.setText(action.titleResId);
    }
  }
}
