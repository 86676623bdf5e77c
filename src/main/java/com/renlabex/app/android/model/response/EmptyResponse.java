/*
 * Response with no payload beyond its meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class EmptyResponse extends Model {

    public Meta meta;
}
