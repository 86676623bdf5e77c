/*
 * Maps an optional text element to its stream of hinted selected style ids, or to a single empty
 * set when there is no text element.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object SelectedFormatToolsMapper :
    Function<Optional<StoriesEditorTextElement>, ObservableSource<Set<Int>>> {

    override fun apply(element: Optional<StoriesEditorTextElement>): ObservableSource<Set<Int>> {
        // The element's own stream is returned as it is, so style updates keep arriving for as
        // long as the returned source stays subscribed.
        return element.unwrap()?.hintedSelectedStylesObservable ?: Observable.just(emptySet())
    }
}
