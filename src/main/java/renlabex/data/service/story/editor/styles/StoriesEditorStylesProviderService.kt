/*
 * Declares a service that supplies the list of story background colors.
 */
package renlabex.data.service.story.editor.styles

import renlabex.data.service.Service

interface StoriesEditorStylesProviderService : Service {
    fun getBackgroundColors(): List<StoriesBackgroundColor>
}
