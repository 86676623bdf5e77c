/*
 * Turns story elements into flat display items: a horizontal pair becomes two Media items flagged
 * as grouped, a single medium gets false and text passes through. The list overload keeps the
 * input order when joining the results.
 */
@file:JvmName("StoryElementKt")

package renlabex.data.service.story.entity.display

/**
 * Splits a horizontal media group into its two media, marked as grouped.
 */
fun StoryElement.flattenElements(): List<FlatStoryElement> {
    return when (this) {
        is StoryElement.Text -> listOf(FlatStoryElement.Text(element))
        is StoryElement.HorizontalMedia -> listOf(
            FlatStoryElement.Media(element.firstMedium, true),
            FlatStoryElement.Media(element.secondMedium, true)
        )
        is StoryElement.Media -> listOf(FlatStoryElement.Media(element, false))
    }
}

fun List<StoryElement>.flattenElements(): List<FlatStoryElement> {
    return flatMap { it.flattenElements() }
}
