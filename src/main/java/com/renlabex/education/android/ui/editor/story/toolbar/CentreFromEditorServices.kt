/*
 * Each call turns a trigger into at most one centre descriptor, which may be null, by following
 * the editor service stream into that service's centre stream through CentreFromServiceMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CentreFromEditorServices(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<Unit, ObservableSource<out CentreDescriptor?>> {
    override fun apply(unit: Unit): ObservableSource<out CentreDescriptor?> {
        // take(1) ends the chain after the first descriptor, so later centre changes never reach
        // this subscriber.
        return editorServiceObservable
            .flatMap(CentreFromServiceMapper)
            .take(1)
    }
}
