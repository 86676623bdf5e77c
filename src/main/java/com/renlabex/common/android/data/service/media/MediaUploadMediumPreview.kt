/*
 * Presents a locally stored media upload as a medium preview and detail, built once from its
 * stored preview info. The constructor resolves content type, file name, size and URLs in one of
 * two ways: from a file in a known temporary scope through FileService, or from a persisted
 * content URI through the content resolver. Later reads use those fixed values. showInfoObservable
 * turns the resolved URL into an info of the matching media kind. The extension properties at the
 * end map between upload descriptors and medium descriptors by an "upload:" id prefix.
 */
package com.renlabex.common.android.data.service.media

import android.content.Context
import android.graphics.Bitmap
import android.provider.OpenableColumns
import android.util.Size

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.file.TemporaryFileLifetimeScope
import com.renlabex.common.android.model.entity.MediaPermissions
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.camelToSnakeCase

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlin.io.use

import mediaUpload.data.MediaUploadPreviewRequestInfo

@Suppress("unused")
class MediaUploadMediumPreview(
        private val context: Context,
        private val mediaUploadDescriptor: MediaUploadDescriptor,
        private val mediaUploadInfo: MediaUploadPreviewRequestInfo,
        private val fileService: FileService
) : MediumPreview, MediumDetail {
        /**
         * Status streams are constant, with one emission each: always working and never an error.
         * refresh does nothing.
         */
        override val workingObservable: Observable<Boolean> = Observable.just(true)
        override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())
        /**
         * Built from the upload id by the mediumDescriptor extension below.
         */
        override val mediumDescriptor: MediumDescriptor = mediaUploadDescriptor.mediumDescriptor

        override val previewColor: Int? = null

        override val previewGif: Bitmap? = null

        @Suppress("unused")
        override fun refresh() {}

        override val type: MediumType = mediaUploadInfo.type.mediumType

        /**
         * Falls back to 1x1 when the stored info has no size.
         */
        override val size: Size = mediaUploadInfo.size?.let { Size(it.width, it.height) } ?: Size(1, 1)

        override val contentType: String?

        override val fileName: String?

        override val fileSize: Long?

        private val originalUrl: String?

        override val imageUrl: String?

        init {
                // Match the stored scope to a file lifetime scope by its snake-case name
                val mediaUploadScope = mediaUploadInfo.file_scope?.let { mediaUploadFileScope ->
                        TemporaryFileLifetimeScope.values().firstOrNull {
                                // Both names are snake-cased before comparing. The first match
                                // wins, and no match leaves the scope null.
                                it.name.camelToSnakeCase() == mediaUploadFileScope.name.camelToSnakeCase()
                        }
                }
                val persistedContentUri = mediaUploadInfo.persisted_content_uri
                @Suppress("LocalVariableName", "PropertyName") val file_path_component = mediaUploadInfo.file_path_component

                // A matched scope wins over a persisted content URI. With a scope but no file
                // path, all four file fields stay null even when a content URI exists.
                if (mediaUploadScope != null) {
                        if (file_path_component != null) {
                                contentType = mediaUploadInfo.file_mime_type
                                // Keeps only the last path segment, so a component like
                                // "uploads/a.jpg" gives "a.jpg".
                                fileName = File(file_path_component).name
                                fileSize = fileService.fileSize(file_path_component, mediaUploadScope)
                                // originalUrl is set only here, so only scoped files have a URL
                                // separate from imageUrl.
                                originalUrl = fileService.uri(file_path_component, mediaUploadScope).toString()
                        } else {
                                contentType = null
                                fileName = null
                                fileSize = null
                                originalUrl = null
                        }
                } else {
                        // Reads display name, mime type and size from the content provider. A null
                        // cursor, an empty cursor or a failing query leaves all three null.
                        if (persistedContentUri != null) {
                                var mimeType: String? = null
                                var fileName: String? = null
                                var fileSize: Long? = null
                                try {
                                        context.contentResolver.query(
                                                persistedContentUri, arrayOf(
                                                OpenableColumns.DISPLAY_NAME,
                                                "mime_type",
                                                OpenableColumns.SIZE
                                        ), null, null, null
                                        )
                                                ?.use { metadataCursor ->
                                                        if (metadataCursor.moveToFirst()) {
                                                                // Each column is read in its own runCatching, so a
                                                                // missing or unreadable column clears only that
                                                                // value.
                                                                runCatching {
                                                                        fileName =
                                                                                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow(
                                                                                        OpenableColumns.DISPLAY_NAME
                                                                                ))
                                                                }
                                                                runCatching {
                                                                        mimeType =
                                                                                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("mime_type"))
                                                                }
                                                                runCatching {
                                                                        fileSize =
                                                                                metadataCursor.getLong(metadataCursor.getColumnIndexOrThrow(
                                                                                        OpenableColumns.SIZE
                                                                                ))
                                                                }
                                                        }
                                                }
                                } catch (_: Throwable) {}
                                // The locals shadow the properties, hence the explicit this for
                                // the assignments.
                                this.fileSize = fileSize
                                this.fileName = fileName
                                this.contentType = mimeType
                        } else {
                                this.contentType = null
                                this.fileName = null
                                this.fileSize = null
                        }
                        originalUrl = null
                }

                // Picks the main file, else the thumbnail, else the transient file.
                @Suppress("PropertyName") val imageFilePathComponent = mediaUploadInfo.file_path_component ?: mediaUploadInfo.thumbnail_file_path_component ?: mediaUploadInfo.transient_file_path_component
                imageUrl = when {
                        // A path yields a URL only with a matched scope. Otherwise the persisted
                        // content URI is used, even if a path exists.
                        imageFilePathComponent != null && mediaUploadScope != null -> fileService.uri(
                                imageFilePathComponent, mediaUploadScope
                        ).toString()
                        persistedContentUri != null -> persistedContentUri.toString()
                        else -> null
                }
        }

        @Suppress("unused")
        override val mediaShowItem: MediaShowItem get() = MediaShowItem.Descriptor(mediumDescriptor)

        override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> {
                // Prefers the original file URL. With neither URL, nothing is emitted and the
                // observable completes empty.
                val url = originalUrl ?: imageUrl
                // The info kind follows the upload type mapped from the medium type, not the
                // stored content type.
                return if (url != null) when (type.mediaUploadType) {
                        MediaUploadType.Image -> Observable.just(MediumDetail.Info.Image(url))
                        MediaUploadType.Video -> Observable.just(MediumDetail.Info.Video(url))
                        MediaUploadType.Document -> Observable.just(MediumDetail.Info.Document(
                                url
                        ))
                        MediaUploadType.Audio -> Observable.just(MediumDetail.Info.Audio(url))
                } else Observable.empty()
        }

        @Suppress("unused")
        override val abilitiesObservable: Observable<MediumAbilities> get() = Observable.just(MediumAbilities(MediaPermissions.createDefault()))
}

/**
 * Prepends the prefix to the row id, so id 42 becomes "upload:42".
 */
val MediaUploadDescriptor.mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor("$mediumDescriptorPrefix$id")

val MediumDescriptor.mediaUploadDescriptor: MediaUploadDescriptor?
        get() {
                // Ids without the prefix give null. A prefixed id whose remainder is not a number,
                // such as "upload:x", makes toLong throw NumberFormatException.
                return if (id.startsWith(mediumDescriptorPrefix)) MediaUploadDescriptor(
                        id.removePrefix(
                                mediumDescriptorPrefix
                        ).toLong()
                ) else null
        }

/**
 * Shared by both conversions so they stay inverse.
 */
private const val mediumDescriptorPrefix = "upload:"
