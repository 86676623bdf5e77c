/*
 * Binds a Story to a list card and turns taps on the card into event-bus posts. onBind either
 * shows the upload-error panel, for a PendingStory whose upload failed, or fills the card: a title
 * with a fallback, a trimmed excerpt, up to four thumbnails, the author avatar and line, the
 * comment count, the approval status and the upload progress. setImages fills the thumbnail slots
 * in one pass: the story's uploaded images, videos and documents first, then a PendingStory's
 * local media files. While progress is shown for a PendingStory, the card is dimmed and its button
 * disabled. The bound story is kept in a field that the click handlers read and subclasses reach
 * through getStory.
 */
package com.renlabex.app.android.view.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.controller.GroupsController;
import com.renlabex.app.android.event.DiscardFailedPendingStoryEvent;
import com.renlabex.app.android.event.EditFailedPendingStoryEvent;
import com.renlabex.app.android.event.OpenStoryEvent;
import com.renlabex.app.android.model.Document;
import com.renlabex.app.android.model.Group;
import com.renlabex.app.android.model.Image;
import com.renlabex.app.android.model.PendingStory;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.model.Video;
import com.renlabex.app.android.utility.DateFormatter;
import com.renlabex.app.android.utility.RetryingPicasso;
import com.renlabex.app.android.utility.Session;
import com.renlabex.app.android.view.ForegroundLinearLayout;
import com.renlabex.app.android.view.ImageGrid;
import com.renlabex.app.android.view.StoryUploadDeterminateProgressView;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;
import com.renlabex.app.android.view.text.CustomTypefaceSpan;
import com.renlabex.app.android.view.text.IconTypeface;

import java.util.ArrayList;
import java.util.List;

public class StoryListHolder extends RecyclerHolder<Story> {

	@Bind(R.id.card_content) View cardContent;
	@Bind(R.id.upload_error) View uploadErrorContent;
	@Bind(R.id.title) TextView title;
	@Bind(R.id.excerpt) TextView excerpt;
	@Bind(R.id.image_layout) ImageGrid imageLayout;
	@Bind(R.id.author_avatar) ImageView authorAvatar;
	@Bind(R.id.author_description) TextView authorDescription;
	@Bind(R.id.comment_count) TextView commentCount;
	@Bind(R.id.approval_required) TextView approvalRequired;
	@Bind(R.id.button) View button;
	@Bind(R.id.content_container) ForegroundLinearLayout contentContainer;
	@Bind(R.id.upload_determinate_progress) StoryUploadDeterminateProgressView uploadProgressView;
	/**
	 * There are exactly four thumbnail slots. Media beyond the fourth is not drawn, but it still
	 * counts toward updateMargins.
	 */
	@Bind({ R.id.image_view_0, R.id.image_view_1, R.id.image_view_2, R.id.image_view_3 }) ImageView[] imageViews;

	public static int getLayoutResource() {
		return R.layout.list_story_card;
	}

	private Story story;

	public StoryListHolder(View itemView) {
		super(itemView);
	}

	@Override public void onBind(Story story) {
		this.story = story;
		// For a failed upload, only the two panels change; title, images and the other card fields
		// are not updated on this path.
		if (story instanceof PendingStory && ((PendingStory) story).internal_failedToUpload) {
			uploadErrorContent.setVisibility(View.VISIBLE);
			cardContent.setVisibility(View.GONE);
		} else {
			uploadErrorContent.setVisibility(View.GONE);
			cardContent.setVisibility(View.VISIBLE);
			// A null or empty title falls back to story_empty_title, so the title always shows. A
			// null or whitespace-only excerpt ends up null or empty and collapses through setText.
			setText(title, story.title != null && !"".equals(story.title) ? story.title : getString(R.string.story_empty_title));
			setText(excerpt, story.content != null ? story.content.trim() : null);
			setImages(story);
			setAuthor(story);
			setComments(story.commentsCount);
			setStatus(story);
			setUploadProgress(story);
		}
	}

	@OnClick(R.id.button) public void onClick() {
		if (story != null) {
			RenlabexApp.getEventBus().post(new OpenStoryEvent(story));
		}
	}

	/**
	 * Only a PendingStory can be discarded; for any other story the tap is ignored.
	 */
	@OnClick(R.id.remove_upload) public void onRemoveUpload() {
		if (story instanceof PendingStory) {
			RenlabexApp.getEventBus().post(new DiscardFailedPendingStoryEvent((PendingStory) story));
		}
	}

	/**
	 * With a listener attached, the panel consumes taps even though the handler does nothing.
	 */
	@OnClick(R.id.upload_error) public void onAbsorbErrorBackground() {
		//nothing
	}

	@OnClick(R.id.edit_upload) public void onEditUpload() {
		if (story instanceof PendingStory) {
			RenlabexApp.getEventBus().post(new EditFailedPendingStoryEvent((PendingStory) story));
		}
	}

	private void setImages(Story story) {
		// Uploaded media, in images, videos, documents order.
		List image = createMediaList(story);

		// Local files count only for a PendingStory; any other story contributes zero.
		int fileCount = story instanceof PendingStory ? ((PendingStory) story).internal_mediaFiles.size() : 0;

		if (!image.isEmpty() || fileCount != 0) {

			int imageCount = image.size();

			imageLayout.setVisibility(View.VISIBLE);
			// Margins get the full total: for example, 3 uploaded plus 2 local gives 5, although
			// only 4 slots exist.
			imageLayout.updateMargins(imageCount + fileCount, imageViews);

			// Trace for 2 uploaded items and 3 local files. Slots 0 and 1 get the uploaded media,
			// and vCount becomes 2. Slots 2 and 3 pass the check i < 2 + 3 and get local files 0
			// and 1. No slot is hidden.
			for (int i = 0, vCount = 0; i < imageViews.length; i++) {
				// Resets any tag a previous bind left on this recycled view.
				imageViews[i].setTag(null);
				if (i < imageCount) {
					imageViews[i].setVisibility(View.VISIBLE);
					Object object = image.get(i);
					// url stays null for any other type of object.
					String url = null;
					if (object instanceof Image) {
						url = ((Image) object).url;
					} else if (object instanceof Video) {
						url = ((Video) object).thumb;
					} else if (object instanceof Document) {
						url = ((Document) object).url;
					}

					RetryingPicasso.with(getContext())
						.load(url)
						.placeholder(R.color.image_placeholder_story_list)
						.fit()
						.centerCrop()
						.into(imageViews[i]);
					vCount++;
				} else if (i < vCount + fileCount) {
					imageViews[i].setVisibility(View.VISIBLE);
					CreateMediaAdapter.MediaFile file = ((PendingStory) story).internal_mediaFiles.get(i - imageCount);

					// Local videos bypass RetryingPicasso. The slot's pending request is cancelled
					// first, so a late load from an earlier bind cannot replace the video
					// thumbnail.
					if (file.video && !file.external) {
						RetryingPicasso.with(getContext())
							.cancelRequest(imageViews[i]);
						file.loadVideoThumbInto(imageViews[i], R.color.image_placeholder_story_list);
					} else {
						RetryingPicasso.with(getContext())
							.load(file.getThumb())
							.placeholder(R.color.image_placeholder_story_list)
							.fit()
							.centerCrop()
							.into(imageViews[i]);
					}
				} else {
					// Unused slots cancel pending loads before hiding, so an earlier bind's image
					// cannot arrive later.
					RetryingPicasso.with(getContext()).cancelRequest(imageViews[i]);
					imageViews[i].setVisibility(View.GONE);
				}
			}
		} else {
			// No media at all: the pending load in every slot is cancelled and the whole grid is
			// hidden.
			for (ImageView imageView : imageViews) {
				RetryingPicasso.with(getContext())
					.cancelRequest(imageView);
			}
			imageLayout.setVisibility(View.GONE);
		}
	}

	private void setAuthor(Story story) {
		Picasso.with(getContext()).load(story.addedByImageUrl)
			.fit()
			.centerCrop()
			.into(authorAvatar);

		authorDescription.setText(getAuthorString(story));
	}

	/**
	 * The span covers only the first character, the icon glyph, and draws it in the icon font.
	 * With 12 comments, the text reads icon, space, 12.
	 */
	private void setComments(int count) {
		SpannableString text = new SpannableString(
			IconTypeface.getUnicode("comments") + " " + count
		);
		text.setSpan(new CustomTypefaceSpan(IconTypeface.getFontAwesome(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		commentCount.setText(text);
	}

	private void setStatus(Story story) {
		// Only the status pending_approval shows the label; a null status or any other status
		// hides it.
		if (story.status != null && "pending_approval".equals(story.status)) {

			approvalRequired.setVisibility(View.VISIBLE);

			int status = R.string.story_list_approval_required;

			// With groups loaded and a group id set, the author wording depends on the group's
			// approval flag, and a group that is not found keeps the default. Otherwise it depends
			// on whether addedBy equals the current user's name.
			if (GroupsController.hasGroups() && story.groupId != null) {
				Group group = GroupsController.getGroups()
					.getGroup(story.groupId);

				if (group != null && group.approval) {
					status = R.string.story_list_approval_required_author;
				}
			} else {
				if (story.addedBy != null && story.addedBy.equals(Session.getUser().name)) {
					status = R.string.story_list_approval_required_author;
				}
			}

			approvalRequired.setText(status);
		} else {
			approvalRequired.setVisibility(View.GONE);
		}
	}

	/**
	 * A pending story is followed for upload progress. Any other story detaches the listener by
	 * passing null, so a recycled card stops following a previous upload.
	 */
	private void setUploadProgress(Story story) {
		if (story instanceof PendingStory) {
			setEnabled(false);
			uploadProgressView.setVisibility(View.VISIBLE);
			uploadProgressView.setListenForChange((PendingStory) story);
		} else {
			setEnabled(true);
			uploadProgressView.setVisibility(View.GONE);
			uploadProgressView.setListenForChange(null);
		}
	}

	/**
	 * A disabled card gets a tinted foreground overlay; an enabled card has the overlay removed.
	 */
	private void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
		if (enabled) {
			contentContainer.setForeground(null);
		} else {
			contentContainer.setForegroundResource(R.color.story_list_content_disabled);
		}
	}

	protected Story getStory() {
		return story;
	}

	/**
	 * The list is presized to the total count. Items are added as images, then videos, then
	 * documents, and null lists are skipped.
	 */
	private List createMediaList(Story story) {
		int imageCount = (story.images == null ? 0 : story.images.size()) +
			(story.videos == null ? 0 : story.videos.size());
		int documentCount = story.documents == null ? 0 : story.documents.size();

		List media = new ArrayList(imageCount + documentCount);
		if (story.images != null) {
			media.addAll(story.images);
		}
		if (story.videos != null) {
			media.addAll(story.videos);
		}
		if (story.documents != null) {
			media.addAll(story.documents);
		}
		return media;
	}

	/**
	 * DraftListHolder overrides this to use updatedAt instead of date.
	 */
	protected String getAuthorString(Story story) {
		// Cards show the story date; the date is empty when date is null.
		String date = story.date != null ? DateFormatter.format(story.date) : "";
		return getString(R.string.story_list_added_by, story.addedBy, date);
	}
}
