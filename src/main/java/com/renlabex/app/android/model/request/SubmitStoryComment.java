/*
 * Story comment text, the target post id and any updated media items keyed by string.
 */
package com.renlabex.app.android.model.request;

import com.renlabex.app.android.model.Model;

import java.util.Map;

public class SubmitStoryComment extends Model {

    public String text;
    public int postId;
    public Map<String, Object> updatedMediaItems;
}
