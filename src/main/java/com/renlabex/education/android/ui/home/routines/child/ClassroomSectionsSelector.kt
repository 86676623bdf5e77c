/*
 * Maps a RoutinesChildIndexService to its classroomSectionsObservable as an RxJava Function. It
 * emits lists of the section type that ChildCountInClassroom searches by classroom descriptor.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ClassroomSectionsSelector :
    Function<RoutinesChildIndexService, ObservableSource<out List<CollectionClassroomSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService) = it.classroomSectionsObservable
}
