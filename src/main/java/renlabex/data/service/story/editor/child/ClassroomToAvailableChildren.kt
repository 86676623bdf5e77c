/*
 * On each Boolean signal, takes the current active classroom once and switches to the
 * available-children lookup for it. The needsRefresh value is never read.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

internal class ClassroomToAvailableChildren(
        private val activeClassroomObservable: Observable<ClassroomDescriptor>,
        private val service: StoriesEditorSelectChildrenServiceImpl)
    : Function<Boolean, ObservableSource<out List<ChildDescriptor>>>
{
    override fun apply(needsRefresh: Boolean): ObservableSource<out List<ChildDescriptor>>
    {
        // switchMap disposes an earlier inner lookup when a new classroom arrives, but take(1)
        // limits each call to one classroom.
        return activeClassroomObservable.take(1).switchMap(AvailableChildrenLookup(service))
    }
}
