/*
 * Wraps a single nullable file id for an upload.
 */
package mediaUpload.data

data class UploadFileId(val file_id: Long?)
