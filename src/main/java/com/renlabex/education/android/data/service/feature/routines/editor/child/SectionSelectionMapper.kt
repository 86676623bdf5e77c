/*
 * For one section selection change, this yields a single triple of the section, its select flag,
 * and the first set of unconsented children emitted.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Triple

internal class SectionSelectionMapper(private val unconsentedChildrenObservable:
                                      Observable<Set<ChildDescriptor>>) :
    Function<Pair<EditorChildrenSectionPreview, Boolean>,
        ObservableSource<out Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>>> {
    /**
     * take(1) limits the stream to one set before mapping, so the source completes after one
     * triple, or after none if nothing is emitted. Each subscription to the result subscribes to
     * unconsentedChildrenObservable again.
     */
    override fun apply(pair: Pair<EditorChildrenSectionPreview, Boolean>) =
        unconsentedChildrenObservable
            .take(1)
            .map(SectionSelectionWithConsent(pair.first, pair.second))
}
