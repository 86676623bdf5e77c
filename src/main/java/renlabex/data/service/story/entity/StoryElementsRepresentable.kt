/*
 * Lets a type expose its story display elements as an optional list.
 */
package renlabex.data.service.story.entity

import renlabex.data.service.story.entity.display.StoryElement

interface StoryElementsRepresentable {
    val elements: List<StoryElement>?
}
