/*
 * Holds an attachment for a comment as a Parcelable, with Gson reading file_name, file_size and
 * mime_type keys. It converts itself into a Media whose URLs all point at the same uri.
 */
package renlabex.data.api.model.entity

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentMedia(
    val uri: Uri,
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("file_size")
    val fileSize: Long,
    @SerializedName("mime_type")
    val mimeType: String
) : Parcelable {

    /**
     * The id is the file name's hash code as text, so equal names give equal ids. Type is "video"
     * only when mimeType contains "video"; for example, "audio/mpeg" becomes "image".
     */
    fun asMedia() = Media.builder()
        .setId(fileName.hashCode().toString())
        .setType(if (mimeType.contains("video")) "video" else "image")
        .setOriginalUrl(uri.toString())
        .setFeatureUrl(uri.toString())
        .setThumbUrl(uri.toString())
        .setResizedUrl(uri.toString())
        .setContentType(mimeType)
        .setFileName(fileName)
        .setFileSize(fileSize.toString())
        .build()

    companion object {
        fun create(
            uri: Uri,
            fileName: String,
            fileSize: Long,
            mimeType: String
        ): CommentMedia = CommentMedia(uri, fileName, fileSize, mimeType)

        // A null gson throws IllegalArgumentException before the adapter lookup.
        fun typeAdapter(gson: Gson?): TypeAdapter<CommentMedia> {
            require(gson != null) { "Gson instance is required" }
            return requireNotNull(gson.getAdapter(CommentMedia::class.java)) { "Gson instance is required" }
        }
    }

}
