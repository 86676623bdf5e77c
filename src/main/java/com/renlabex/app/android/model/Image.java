/*
 * Holds an image's key and URL; Story keeps a list of these.
 */
package com.renlabex.app.android.model;

public class Image extends Model {
    public String key;
    public String url;
}
