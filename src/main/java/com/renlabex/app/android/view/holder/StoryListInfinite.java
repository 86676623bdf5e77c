/*
 * A row that holds a single indeterminate view; onBind ignores its argument, so the row looks the
 * same for every item.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import butterknife.Bind;

import com.renlabex.app.android.R;

public class StoryListInfinite extends RecyclerHolder {

	@Bind(R.id.indeterminate) View indeterminate;

	public static int getLayoutResource() {
		return R.layout.list_story_infinite;
	}

	public StoryListInfinite(View itemView) {
		super(itemView);
	}

	@Override
	public void onBind(Object s) {
	}
}
