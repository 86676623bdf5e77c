/*
 * Lists the six status values a media upload can report.
 */
package com.renlabex.common.android.data.service.media

enum class MediaUploadStatus {
    Idle,
    Save,
    Error,
    Upload,
    Complete,
    Cancel
}
