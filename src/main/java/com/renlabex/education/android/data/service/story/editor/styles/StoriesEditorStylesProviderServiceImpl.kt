/*
 * Builds the colour list once, at construction, by passing each StoryStyleProvider hex string
 * through StoriesBackgroundColor.from in the same order.
 */
package com.renlabex.education.android.data.service.story.editor.styles

import com.renlabex.education.android.data.html.StoryStyleProvider

class StoriesEditorStylesProviderServiceImpl(
    storyStyleProvider: StoryStyleProvider
) : StoriesEditorStylesProviderService {

    override val backgroundColors =
        storyStyleProvider.backgroundColorHexStrings.map { hexString ->
            StoriesBackgroundColor.from(hexValue = hexString)
        }
}
