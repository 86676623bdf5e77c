/*
 * Exposes a story's content as an ordered list of display elements, which StoryDetail inherits.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.education.android.data.service.story.entity.display.StoryElement

interface StoryElementsRepresentable {

    val elements: List<StoryElement>
}
