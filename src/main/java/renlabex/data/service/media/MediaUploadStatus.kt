/*
 * Upload row states; newly inserted rows start in Save.
 */
package renlabex.data.service.media

enum class MediaUploadStatus {
    Idle, Save, Error, Upload, Complete, Cancel
}
