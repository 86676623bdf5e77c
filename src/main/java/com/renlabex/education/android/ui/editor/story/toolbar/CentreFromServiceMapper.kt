/*
 * Maps an editor service to the centre stream of its detail service, for use with flatMap as in
 * CentreFromEditorServices.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CentreFromServiceMapper : Function<StoriesEditorService, ObservableSource<out CentreDescriptor?>> {
    override fun apply(service: StoriesEditorService): ObservableSource<out CentreDescriptor?> {
        // The stream itself is returned, not a snapshot, so the flatMap subscription sees each
        // centre it emits.
        return service.detailService.centreObservable
    }
}
