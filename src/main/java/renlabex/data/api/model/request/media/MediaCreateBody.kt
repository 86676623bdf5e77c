/*
 * Builds the request body for creating a media descriptor, with every field nested under a medium
 * object. Both factories start from an all-null inner object and fill only their own subset, so
 * whatever a factory skips stays null. create sets type, content type, dimensions and meta, and
 * leaves file name and size unset.
 */
package renlabex.data.api.model.request.media

import renlabex.data.api.model.Model

class MediaCreateBody : Model() {

    var medium: MediaCreateBodyInner? = null

    class MediaCreateBodyInner : Model() {
        var createType: String? = null
        var contentType: String? = null
        var fileName: String? = null
        var fileSize: Long? = null
        var meta: Map<String?, Any?>? = null
        var originalHeight: Int? = null
        var originalWidth: Int? = null
    }

    companion object {
        /**
         * Generate a media create descriptor body request.
         */
        fun create(createType: String, mimeType: String, mediaWidth: Int, mediaHeight: Int, meta: Map<String?, Any?>?) =
            MediaCreateBody().apply {
                medium = MediaCreateBodyInner().apply {
                    this.createType = createType
                    this.contentType = mimeType
                    this.originalWidth = mediaWidth
                    this.originalHeight = mediaHeight
                    this.meta = meta
                }
            }

        /**
         * Generate a media create descriptor body for createType = document
         */
        fun createDocument(name: String, size: Long, mimeType: String, meta: Map<String?, Any?>?) =
            MediaCreateBody().apply {
                // The document variant fixes createType to "document" and sends name and size
                // instead of width and height.
                medium = MediaCreateBodyInner().apply {
                    this.fileName = name
                    this.fileSize = size
                    this.createType = "document"
                    this.contentType = mimeType
                    this.meta = meta
                }
            }
    }
}
