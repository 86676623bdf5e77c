/*
 * Holds one media item and works out its MediaType from the type string and the numeric mediaType,
 * caching the result on the first call.
 */
package com.renlabex.app.android.model;

public class Media extends Model {
    public int id;
    public String type;
    public int mediaType;
    public String key;
    public String fileName;
    public String mp4VideoUrl;
    public String resizedUrl;
    public String originalUrl;
    public int fileSize;

    /**
     * Because the result is computed once, later changes to type or mediaType are not reflected.
     */
    private MediaType internal_typeCache;

    public MediaType getMediaType() {
        if (internal_typeCache == null) {
            if ("videos".equals(type)) {
                internal_typeCache = MediaType.VIDEO;
            } else if ("images".equals(type)) {
                internal_typeCache = MediaType.IMAGE;
            } else if ("audio".equals(type) || mediaType == 5) {
                internal_typeCache = MediaType.AUDIO;
            } else {
                internal_typeCache = MediaType.DOCUMENT;
            }
        }
        return internal_typeCache;
    }

    public enum MediaType {
        IMAGE,
        VIDEO,
        AUDIO,
        DOCUMENT
    }
}
