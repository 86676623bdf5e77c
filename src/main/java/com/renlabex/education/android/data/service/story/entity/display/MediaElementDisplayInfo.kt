/*
 * Crop mode and optional border and background colors for displaying one medium.
 */
package com.renlabex.education.android.data.service.story.entity.display

interface MediaElementDisplayInfo {
    val contentMode: ImageCrop
    val borderColor: Int?
    val backgroundColor: Int?
}
