/*
 * Presents a locally prepared upload, described by MediaUploadPreviewRequestInfo, as both a medium
 * preview and a medium detail without any network work. The constructor resolves every value once.
 * If the info's file scope matches a TemporaryFileLifetimeScope, file details come from
 * FileService. Otherwise they are read from the persisted content URI through the ContentResolver.
 * showInfoObservable turns the best URL found into an info of the matching kind, while the working
 * and error streams stay fixed.
 */
package renlabex.data.service.media

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.Optional
import mediaUpload.data.MediaUploadPreviewRequestInfo
import renlabex.data.api.model.entity.MediaPermissions
import renlabex.data.service.DataError
import renlabex.data.service.file.FileService
import renlabex.data.service.file.TemporaryFileLifetimeScope
import renlabex.utility.extension.camelToSnakeCase

class MediaUploadMediumPreview(
    private val context: Context,
    private val mediaUploadDescriptor: MediaUploadDescriptor,
    private val mediaUploadInfo: MediaUploadPreviewRequestInfo,
    private val fileService: FileService
) : MediumPreview, MediumDetail {

    /**
     * Constant streams: never working and never in error, because nothing is loaded after
     * construction.
     */
    override val workingObservable = Observable.just(false)
    override val errorObservable = Observable.just(Optional.empty<DataError>())

    /**
     * The upload id with the upload prefix, so mediaUploadDescriptor can turn it back into this
     * upload.
     */
    override val mediumDescriptor = mediaUploadDescriptor.mediumDescriptor
    override val type = mediaUploadInfo.type.mediumType
    /**
     * Falls back to 1x1 when the info has no dimensions, so consumers never get a null or zero
     * size.
     */
    override val size = mediaUploadInfo.size
        ?.let { Size(it.width, it.height) }
        ?: Size(1, 1)
    override val previewColor: Int? get() = null
    override val previewGif: Bitmap? get() = null

    override val contentType: String?
    override val fileName: String?
    override val fileSize: Long?
    private val originalUrl: String?
    override val imageUrl: String?

    init {
        // Scopes are matched by the snake-case form of both enum names. A missing file_scope or an
        // unmatched name leaves scope null and selects the content URI branch.
        val scope = mediaUploadInfo.file_scope
            ?.let { fileScopeFromApi ->
                TemporaryFileLifetimeScope.values().firstOrNull {
                    it.name.camelToSnakeCase() == fileScopeFromApi.name.camelToSnakeCase()
                }
            }
        if (scope != null) {
            data class OriginalFileData(
                val contentType: String?,
                val fileName: String,
                val fileSize: Long,
                val originalUrl: String
            )

            // This branch needs file_path_component. Without it all four fields stay null even
            // though a scope was found. Size and URL are asked of FileService for that path in
            // that scope.
            val originalFileData = mediaUploadInfo.file_path_component
                ?.let { filePathComponent ->
                    OriginalFileData(
                        contentType = mediaUploadInfo.file_mime_type,
                        fileName = File(filePathComponent).name,
                        fileSize = fileService.fileSize(filePathComponent, scope),
                        originalUrl = fileService.uri(filePathComponent, scope).toString()
                    )
                }

            contentType = originalFileData?.contentType
            fileName = originalFileData?.fileName
            fileSize = originalFileData?.fileSize
            originalUrl = originalFileData?.originalUrl
        } else {
            data class ContentUriFileData(
                val contentType: String?,
                val fileName: String?,
                val fileSize: Long?
            )

            // With no scope, details come from one query on the persisted content URI for display
            // name, MIME type and size.
            val originalFileData = mediaUploadInfo.persisted_content_uri
                ?.let { contentUri ->
                    runCatching {
                        var contentType: String? = null
                        var fileName: String? = null
                        var fileSize: Long? = null

                        // A null cursor or an empty result still yields a ContentUriFileData with
                        // all three values null. use closes the cursor.
                        context.contentResolver
                            .query(
                                contentUri,
                                arrayOf(
                                    OpenableColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    OpenableColumns.SIZE
                                ),
                                null,
                                null,
                                null
                            )
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    // Each column is read in its own runCatching, so a provider
                                    // lacking one column still yields the others; only the first
                                    // row is read.
                                    contentType = runCatching {
                                        cursor.getString(
                                            cursor.getColumnIndexOrThrow(
                                                MediaStore.MediaColumns.MIME_TYPE
                                            )
                                        )
                                    }.getOrNull()
                                    fileName = runCatching {
                                        cursor.getString(
                                            cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                                        )
                                    }.getOrNull()
                                    fileSize = runCatching {
                                        cursor.getLong(
                                            cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                                        )
                                    }.getOrNull()
                                }
                            }

                        ContentUriFileData(contentType, fileName, fileSize)
                    }.getOrNull()
                }

            contentType = originalFileData?.contentType
            fileName = originalFileData?.fileName
            fileSize = originalFileData?.fileSize
            // No original URL on this path, so showInfoObservable falls back to imageUrl.
            originalUrl = null
        }

        // Takes the first path present, in this order: the original file, then its thumbnail, then
        // a transient file.
        val actualFilePathComponent =
            mediaUploadInfo.file_path_component ?: mediaUploadInfo.thumbnail_file_path_component
            ?: mediaUploadInfo.transient_file_path_component
        // A path only counts when a scope was found; otherwise the persisted content URI string is
        // used, or null. Example: a matched scope with only a thumbnail path yields FileService's
        // URI for the thumbnail.
        imageUrl = when {
            actualFilePathComponent != null && scope != null -> {
                fileService.uri(actualFilePathComponent, scope).toString()
            }
            else -> {
                mediaUploadInfo.persisted_content_uri?.toString()
            }
        }
    }

    /**
     * Nothing to reload: every value was fixed during construction.
     */
    override fun refresh() {
        // Do nothing.
    }

    override val mediaShowItem: MediaShowItem
        get() = MediaShowItem.Descriptor(mediumDescriptor)

    override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> {
        // Prefers the original file URL and falls back to imageUrl; with neither, the stream
        // completes without emitting.
        val actualOriginalUrl = originalUrl ?: imageUrl
        return actualOriginalUrl
            ?.let { url ->
                when (type.mediaUploadType) {
                    MediaUploadType.Image -> Observable.just(MediumDetail.Info.Image(url))
                    MediaUploadType.Video -> Observable.just(MediumDetail.Info.Video(url))
                    MediaUploadType.Document -> Observable.just(MediumDetail.Info.Document(url))
                    MediaUploadType.Audio -> Observable.just(MediumDetail.Info.Audio(url))
                }
            }
            ?: Observable.empty()
    }

    /**
     * Each read builds a new Observable carrying default media permissions.
     */
    override val abilitiesObservable: Observable<MediumAbilities>
        get() = Observable.just(MediumAbilities(MediaPermissions.createDefault()))

}
