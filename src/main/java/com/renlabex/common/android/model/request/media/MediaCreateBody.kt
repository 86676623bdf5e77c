/*
 * Builds media creation bodies through two companion factories, each filling a fresh
 * MediaCreateBodyInner stored in medium. create sets type, content type, dimensions and meta for
 * general media; createDocument sets name, size and meta and fixes the type to document.
 */
package com.renlabex.common.android.model.request.media

import android.webkit.MimeTypeMap
import com.renlabex.common.android.model.Model
import com.renlabex.common.android.utility.Optional
import java.util.UUID

/**
 * There are specialized create methods for general media and documents
 */
class MediaCreateBody : Model() {

    /**
     * Stays null until a factory assigns it, which is why the factories can use !! right after.
     */
    var medium: MediaCreateBodyInner? = null

    class MediaCreateBodyInner : Model() {
        var createType: String? = null
        var contentType: String? = null
        var fileName: String? = null
        var fileSize: Long? = null
        var originalWidth: Int? = null
        var originalHeight: Int? = null
        var meta: Map<String, Any>? = null
    }

    companion object {

        /**
         * Leaves fileName and fileSize null; only createDocument sets them.
         */
        fun create(createType: String, mimeType: String, mediaWidth: Int, mediaHeight: Int, meta: Map<String, Any>?): MediaCreateBody {
            val mediaCreateBody = MediaCreateBody()
            mediaCreateBody.medium = MediaCreateBodyInner()
            mediaCreateBody.medium!!.createType = createType
            mediaCreateBody.medium!!.contentType = mimeType
            mediaCreateBody.medium!!.originalWidth = mediaWidth
            mediaCreateBody.medium!!.originalHeight = mediaHeight
            mediaCreateBody.medium!!.meta = meta
            return mediaCreateBody
        }

        /**
         * Leaves originalWidth and originalHeight null.
         */
        fun createDocument(name: String, size: Long, mimeType: String, meta: Map<String, Any>?): MediaCreateBody {
            val mediaCreateBody = MediaCreateBody()
            mediaCreateBody.medium = MediaCreateBodyInner()
            // The fallback name joins a random UUID, a dot and the extension MimeTypeMap gives for
            // mimeType.
            mediaCreateBody.medium!!.fileName = Optional.ofNullable(name)
                    .orElseGet { UUID.randomUUID().toString() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) }
            mediaCreateBody.medium!!.fileSize = size
            mediaCreateBody.medium!!.createType = "document"
            mediaCreateBody.medium!!.contentType = mimeType
            mediaCreateBody.medium!!.meta = meta
            return mediaCreateBody
        }
    }

}
