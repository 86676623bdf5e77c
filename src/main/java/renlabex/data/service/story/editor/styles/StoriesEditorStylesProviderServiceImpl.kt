/*
 * Implements the styles service by converting the provider's hex strings into background color
 * entries once, at construction.
 */
package renlabex.data.service.story.editor.styles

import renlabex.data.html.StoryStyleProvider

class StoriesEditorStylesProviderServiceImpl(
    storyStyleProvider: StoryStyleProvider
) : StoriesEditorStylesProviderService {
    /**
     * The list is mapped eagerly, so every call returns this same list.
     */
    private val backgroundColors: List<StoriesBackgroundColor> = storyStyleProvider.backgroundColorHexStrings.map {
        StoriesBackgroundColor.from(it)
    }

    override fun getBackgroundColors(): List<StoriesBackgroundColor> {
        return backgroundColors
    }
}
