/*
 * Response wrapper holding a Groups object and its meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Groups;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class DataResponse extends Model {

    public Groups groups;
    public Meta meta;
}
