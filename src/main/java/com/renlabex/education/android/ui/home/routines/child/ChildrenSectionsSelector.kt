/*
 * Maps a RoutinesChildIndexService to its childrenSectionsObservable as an RxJava Function. This
 * is the same list type that ChildSectionsCombiner uses to group children.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ChildrenSectionsSelector :
    Function<RoutinesChildIndexService, ObservableSource<out List<EditorChildrenSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService) = it.childrenSectionsObservable
}
