/*
 * Response listing stories, an integer list under the name deleted, and a meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.Story;

import java.util.List;

public class StoriesResponse extends Model {

    public List<Story> stories;
    public List<Integer> deleted;
    public Meta meta;
}
