package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore

import com.renlabex.common.android.data.persistence.database.SortCursor

/**
 * The duration column only exists in the MediaStore projection from Android Q on, so the
 * projection must match this check.
 */
val hasDurationMediaStoreColumn: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Returns null when neither type is requested or every query returns null; otherwise a cursor
 * merged from all non-null queries, ordered by modification date.
 */
internal fun Context.createExternalMediaCursor(photos: Boolean, videos: Boolean): Cursor? {
    val projection = when (hasDurationMediaStoreColumn) {
        true -> arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION
        )
        false -> arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
        )
    }
    // Each query's cursor is tagged with its media type before being merged, because the merged
    // cursor no longer tells images from videos.
    val cursors = mutableListOf<Cursor>()
    if(photos) {
        val imageUris = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> listOf(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL)
            )
            false -> listOf(
                @Suppress("DEPRECATION") MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                @Suppress("DEPRECATION") MediaStore.Images.Media.INTERNAL_CONTENT_URI
            )
        }
        // Queries returning null are skipped, so one unavailable volume does not drop the others.
        imageUris.mapNotNull { uri ->
            applicationContext.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC")?.apply {
                setIsVideoType(false)
                cursors.add(this)
            }
        }
    }
    if(videos) {
        val videoUris = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> listOf(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_INTERNAL)
            )
            false -> listOf(
                @Suppress("DEPRECATION") MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                @Suppress("DEPRECATION") MediaStore.Video.Media.INTERNAL_CONTENT_URI
            )
        }
        videoUris.mapNotNull { uri ->
            applicationContext.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC")?.apply {
                setIsVideoType(true)
                cursors.add(this)
            }
        }
    }
    return when(cursors.isEmpty()) {
        true -> null
        // Cursors are merged on the date column, each already sorted descending, to keep the
        // combined order newest first.
        false -> SortCursor(cursors.toTypedArray(), MediaStore.MediaColumns.DATE_MODIFIED)
    }
}

// The media type is kept as a flag in the cursor's extras bundle.
fun Cursor.setIsVideoType(isVideo: Boolean) {
    extras.putBoolean("cursor_type", isVideo)
}

/**
 * An untagged cursor reads as false, so it is treated as an image.
 */
fun Cursor.isVideoType(): Boolean = extras.getBoolean("cursor_type")
