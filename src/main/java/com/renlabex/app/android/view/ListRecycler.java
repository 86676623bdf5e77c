/*
 * A RecyclerView fixed to a vertical staggered grid, with the column count taken from a resource
 * integer. Its helpers report the first and last visible adapter positions across all columns.
 * Each helper gets one position per span from the layout manager and reduces them: the minimum for
 * the first position, the maximum for the last.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renlabex.app.android.R;

public class ListRecycler extends RecyclerView {
  public ListRecycler(Context context) {
    this(context, null);
  }

  public ListRecycler(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ListRecycler(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setLayoutManager(new StaggeredGridLayoutManager(
        getResources().getInteger(R.integer.story_list_columns), StaggeredGridLayoutManager.VERTICAL));
  }

  public int getFirstVisiblePosition() {
    StaggeredGridLayoutManager lm =
        (StaggeredGridLayoutManager) getLayoutManager();
    int[] into;
    // A NullPointerException from the lookup becomes a single NO_POSITION entry (-1), which is
    // then returned.
    try {
      into = lm.findFirstVisibleItemPositions(null);
    } catch (NullPointerException npe) {
      into = new int[]{ RecyclerView.NO_POSITION };
    }
    if (into != null && into.length > 0) {
      Integer position = null;
      // Span positions {4, 2, 7} reduce to 2.
      for (int i : into) {
        if (position == null) position = i;
        else if (i < position) position = i;
      }
      return position;
    } else {
      // An empty or null array reports position 0.
      return 0;
    }
  }

  public int getLastVisiblePosition() {
    int[] into;
    StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) getLayoutManager();
    try {
      into = lm.findLastVisibleItemPositions(null);
    } catch (NullPointerException npe) {
      into = new int[]{ RecyclerView.NO_POSITION };
    }
    if (into != null && into.length > 0) {
      Integer position = null;
      // Span positions {4, 2, 7} reduce to 7.
      for (int i : into) {
        if (position == null) position = i;
        else if (i > position) position = i;
      }
      return position;
    } else {
      // With no span data, falls back to the last item index: 10 items give 9, and 0 items give 0.
      return Math.max(lm.getItemCount() - 1, 0);
    }
  }
}
