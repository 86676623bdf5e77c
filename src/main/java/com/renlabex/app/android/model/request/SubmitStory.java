/*
 * Carries a story submission: title, content, an optional group, date, status, tag and child ids,
 * and a map of updated media items. Helper checks tell whether there is any content or media,
 * whether a group is set and whether child ids exist. Equality and hashing cover all eight fields,
 * with null treated as a value of its own.
 */
package com.renlabex.app.android.model.request;

import androidx.annotation.StringDef;

import com.renlabex.app.android.model.Model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.List;

public class SubmitStory extends Model {

    /**
     * Source-retained marker that lets lint restrict status strings to the three constants below;
     * the status field itself is not annotated, so any string can be stored there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {PENDING, PUBLISH, DRAFT})
    public @interface SubmitStatus {}

    public static final String PENDING = "pending";
    public static final String PUBLISH = "publish";
    public static final String DRAFT = "draft";

    public LinkedHashMap<String, Object> updatedMediaItems;
    public List<Integer> childIds;
    public String title;
    public String content;
    public Integer groupId;
    public String date;
    public String status;
    public List<Integer> tagIds;

    /**
     * Title, group, tags and children do not count here, so a story is empty only when it has no
     * content text and no media.
     */
    public boolean isEmpty() {
        return (content == null || content.isEmpty()) && (updatedMediaItems == null || updatedMediaItems.isEmpty());
    }

    public boolean hasGroup() {
        return groupId != null;
    }

    /**
     * A non-null but empty list counts as having no children.
     */
    public boolean hasChildren() {
        return childIds != null && childIds.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmitStory that = (SubmitStory) o;

        if (childIds != null ? !childIds.equals(that.childIds) : that.childIds != null)
            return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (groupId != null ? !groupId.equals(that.groupId) : that.groupId != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (tagIds != null ? !tagIds.equals(that.tagIds) : that.tagIds != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return updatedMediaItems != null ? updatedMediaItems.equals(that.updatedMediaItems) : that.updatedMediaItems == null;
    }

    /**
     * Applies the usual 31 multiplier over the same fields that equals compares, so equal stories
     * give equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (tagIds != null ? tagIds.hashCode() : 0);
        result = 31 * result + (childIds != null ? childIds.hashCode() : 0);
        result = 31 * result + (updatedMediaItems != null ? updatedMediaItems.hashCode() : 0);
        return result;
    }

}
