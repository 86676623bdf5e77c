/*
 * Turns a section selection request into a one-item stream that pairs the section and flag with
 * the set of unconsented children; its shape suits RxJava's flatMap-style operators.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Triple
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor

internal class SectionSelectionWithUnconsentedSnapshot (
		private val unconsentedChildrenObservable : Observable<Set<ChildDescriptor>>,
) : Function<Pair<EditorChildrenSectionPreview, Boolean>, (ObservableSource<out (Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>)>)> {
	override fun apply(sectionToSelect : Pair<EditorChildrenSectionPreview, Boolean>):(ObservableSource<out (Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>)>) {
		val (section, select) = sectionToSelect
		// take(1) comes before map, so the mapper runs only on the first set and the stream
		// completes right after it; a source that completes without emitting yields no item.
		return unconsentedChildrenObservable.take(1
		).map<Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>>(SectionSelectionWithUnconsented(section, select))
	}
}
