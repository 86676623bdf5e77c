/*
 * Response listing recipients as LearningCenter objects, together with a meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.LearningCenter;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

import java.util.List;

public class RecipientsResponse extends Model {

    public List<LearningCenter> recipients;
    public Meta meta;
}
