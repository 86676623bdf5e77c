/*
 * Declares a service that exposes the story background colour choices.
 */
package com.renlabex.education.android.data.service.story.editor.styles

import com.renlabex.common.android.data.service.Service

interface StoriesEditorStylesProviderService : Service {

    val backgroundColors: List<StoriesBackgroundColor>
}
