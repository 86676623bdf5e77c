/*
 * Turns a stream of the content service's focus changes into the focused element itself, wrapped
 * in an Optional. Repeated focus descriptors are dropped first. Each new one cancels the lookup
 * for the one before, so only the current focus is resolved.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object FocusedElementSwitchMapper : Function<ChannelPostsEditorContentService, Observable<Optional<ChannelPostsEditorElement>>> {
    override fun apply(contentService: ChannelPostsEditorContentService): Observable<Optional<ChannelPostsEditorElement>> =
        contentService.focusedElementObservable.distinctUntilChanged().switchMap { descriptor ->
            val elementDescriptor = descriptor.unwrap()
            // No focused element yields a single empty Optional, which downstream reads as no
            // focus.
            if (elementDescriptor == null) {
                Observable.just(Optional.empty())
            } else {
                // take(1) keeps only the element's state at focus time; later edits to that
                // element emit nothing here.
                contentService.elementObservable(elementDescriptor).take(1).map { element -> element.toOptional() }
            }
        }
}
