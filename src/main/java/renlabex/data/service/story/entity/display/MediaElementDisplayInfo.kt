/*
 * Per-medium display settings: a crop mode plus optional border and background colours.
 */
package renlabex.data.service.story.entity.display

interface MediaElementDisplayInfo {
    val contentMode: ImageCrop
    val borderColor: Int?
    val backgroundColor: Int?
}
