package renlabex.data.service.media

enum class MediaUploadType {
    Image, Video, Document, Audio;

    /**
     * One-to-one with MediumType, so the when needs a new branch whenever a value is added.
     */
    val mediumType: MediumType
        get() = when (this) {
            Image -> MediumType.Image
            Video -> MediumType.Video
            Document -> MediumType.Document
            Audio -> MediumType.Audio
        }
}
