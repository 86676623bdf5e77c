/*
 * Lists the two lifetimes, Long and Short, that a media upload can have.
 */
package com.renlabex.common.android.data.service.media

enum class MediaUploadLifetime {
    Long, Short
}
