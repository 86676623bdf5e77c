/*
 * Adapts a RoutinesChildIndexService into its stream of editor children section previews, so a
 * service value can be swapped for that list stream inside an RxJava operator chain.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview

internal object ChildrenSectionsSource : Function<RoutinesChildIndexService, ObservableSource<out List<EditorChildrenSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out List<EditorChildrenSectionPreview>> {
        return it.childrenSectionsObservable
    }
}
