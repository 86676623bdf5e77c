/*
 * Holds a video's thumbnail, url and key; Story keeps a list of these.
 */
package com.renlabex.app.android.model;

public class Video extends Model {
    public String thumb;
    public String url;
    public String key;
}
