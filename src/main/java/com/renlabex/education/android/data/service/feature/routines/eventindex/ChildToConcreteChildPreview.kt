/*
 * Rx mapper that wraps a database Child row in a ConcreteChildPreview.
 * ChildPreviewObservableFunction uses it to expose rows as previews.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import child.data.Child
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildToConcreteChildPreview : Function<Child, ConcreteChildPreview> {
    override fun apply(t: Child): ConcreteChildPreview {
        return ConcreteChildPreview(t)
    }
}
