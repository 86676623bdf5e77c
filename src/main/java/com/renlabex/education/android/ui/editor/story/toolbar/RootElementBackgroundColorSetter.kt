/*
 * Final step of the background color flow: takes a root element paired with a color and writes
 * that color onto the element, changing it in place.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRootElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.functions.Consumer

internal object RootElementBackgroundColorSetter :
    Consumer<Pair<StoriesEditorRootElement, StoriesBackgroundColor>> {

    override fun accept(pair: Pair<StoriesEditorRootElement, StoriesBackgroundColor>) {
        val (element, color) = pair
        element.backgroundColor = color
    }
}
