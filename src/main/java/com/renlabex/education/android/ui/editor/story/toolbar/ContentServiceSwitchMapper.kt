/*
 * Turns an integer event into a one-shot lookup of the focused element. The integer itself is
 * ignored. Only the first content service from the given observable is used, and
 * FocusedServiceMapper then yields that service paired with its focused element, or nothing at
 * all.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal class ContentServiceSwitchMapper(
    private val contentServiceObservable: Observable<StoriesEditorContentService>,
) : Function<Int, ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>>> {
    override fun apply(
        integer: Int
    ): ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> =
        contentServiceObservable
            .take(1L)
            .switchMap(FocusedServiceMapper)
}
