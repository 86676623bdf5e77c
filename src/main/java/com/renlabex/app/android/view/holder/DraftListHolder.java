/*
 * Reuses the story card for drafts: it binds as StoryListHolder does, then hides the comment
 * count, posts an EditDraftEvent on tap, and shows the draft's update date in the author line.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.EditDraftEvent;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.utility.DateFormatter;

public class DraftListHolder extends StoryListHolder {

	public DraftListHolder(View itemView) {
		super(itemView);
	}

	@Override public void onBind(Story story) {
		super.onBind(story);
		// Runs after the parent bind, so it overrides whatever the parent set on commentCount.
		commentCount.setVisibility(View.GONE);
	}

	/**
	 * Replaces the parent's OpenStoryEvent; before any story is bound, a tap posts nothing.
	 */
	@Override public void onClick() {
		Story story = getStory();
		if (story != null) {
			RenlabexApp.getEventBus().post(new EditDraftEvent(story));
		}
	}

	@Override protected String getAuthorString(Story story) {
		// Formats updatedAt; the date string is empty when updatedAt is null.
		String date = story.updatedAt != null ? DateFormatter.format(story.updatedAt) : "";
		return getString(R.string.draft_list_added_by, story.addedBy, date);
	}
}
