/*
 * For any classroom, emits the first value the service's available-children relay gives, reduced
 * to its descriptors; the classroom argument itself is never read.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

internal class AvailableChildrenLookup(
        private val service: StoriesEditorSelectChildrenServiceImpl)
    : Function<ClassroomDescriptor, ObservableSource<out List<ChildDescriptor>>>
{
    override fun apply(classroom: ClassroomDescriptor): ObservableSource<out List<ChildDescriptor>>
    {
        // take(1) completes after one emission, so later relay updates are not passed on through
        // this lookup.
        return service.availableChildrenRelay.take(1).map(AvailableChildrenDescriptors)
    }
}
