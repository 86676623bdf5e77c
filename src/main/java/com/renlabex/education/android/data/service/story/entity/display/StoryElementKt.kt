@file:JvmName("StoryElementKt")

package com.renlabex.education.android.data.service.story.entity.display

/**
 * Keeps input order; an empty list gives an empty result, and a pair adds two entries, so the
 * output can be longer than the input.
 */
fun List<StoryElement>.flattenElements(): List<FlatStoryElement> = flatMap { it.flattenElements() }

// A horizontal pair is split into two media entries, each marked as part of a group.
fun StoryElement.flattenElements(): List<FlatStoryElement> = when (this) {
    is StoryElement.Text -> listOf(FlatStoryElement.Text(element))
    is StoryElement.Media -> listOf(FlatStoryElement.Media(element, false))
    is StoryElement.HorizontalMedia -> listOf(
        FlatStoryElement.Media(element.firstMedium, true),
        FlatStoryElement.Media(element.secondMedium, true),
    )
}
