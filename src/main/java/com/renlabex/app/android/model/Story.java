/*
 * Holds one story with its content, status, media, keywords and children. Equality and hashing use
 * only the id and require the exact same class. Story.with asks StoryListController for the story
 * by id. If none is found, it builds a placeholder with that id, a url, a title from a string
 * resource and internal_isFacade set, so it never returns null.
 */
package com.renlabex.app.android.model;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.controller.StoryListController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

public class Story extends Model {
    /**
     * Three possible values for the status field.
     */
    public static final String DRAFT = "draft";
    public static final String PENDING_APPROVAL = "pending_approval";
    public static final String PUBLISHED = "published";

    public int id;
    public Date date;
    public Date updatedAt;
    public Date publishedAt;
    public String title;
    public String excerpt;
    public String content;
    public String addedByImageUrl;
    public String addedBy;
    public String status;
    public int commentsCount;
    public String url;
    public Integer groupId;
    public long updated;
    public List<Child> children;
    public List<ValvoLia> keywords;
    public List<Image> images;
    public List<Video> videos;
    public List<Document> documents;
    public boolean isReformatted;

    public boolean internal_isFacade;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a PendingStory never equals a plain Story with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Story story = (Story) o;
        return id == story.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static Story with(int storyId) {
        Story s = StoryListController.getStory(storyId);
        if (s == null) {
            s = new Story();
            s.id = storyId;
            // The placeholder's url is a fixed base with the id appended.
            s.url = "https://app.sample.example/api/v2/stories/" + storyId;
            s.title = RenlabexApp.getApplication().getString(R.string.story_non_existant_title);
            s.internal_isFacade = true;
        }
        return s;
    }

    /**
     * With SOURCE retention, the compiler discards this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StoryStatus {
    }
}
