/*
 * Display modes for a medium's image, read through MediaElementDisplayInfo.contentMode.
 */
package renlabex.data.service.story.entity.display

enum class ImageCrop {
    None,
    Center,
    Fit,
    Circle
}
