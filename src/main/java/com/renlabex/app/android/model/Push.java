/*
 * An immutable push payload; the constructor sets every field once.
 */
package com.renlabex.app.android.model;

import com.google.gson.annotations.SerializedName;

public class Push extends Model {
    public final String pushId;
    public final String alert;
    public final String sound;
    public final String uri;
    /**
     * Gson's SerializedName fixes the JSON keys for these two fields. They are Integers so that a
     * missing id stays null rather than becoming 0.
     */
    @SerializedName("postId")
    public final Integer postId; // 'postId' is only possibly set for stories
    @SerializedName("conversationId")
    public final Integer conversationId; // 'conversationId' is only possibly set for conversations

    public Push(String pushId, String alert, String sound, String uri, Integer postId, Integer conversationId) {
        this.pushId = pushId;
        this.alert = alert;
        this.sound = sound;
        this.uri = uri;
        this.postId = postId;
        this.conversationId = conversationId;
    }
}
