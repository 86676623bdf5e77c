/*
 * Maps a RoutinesChildIndexService to its classroomSectionsObservable, the same source that
 * ClassroomSectionsSelector reads. Only the class differs, so either one can feed a stream of
 * section lists.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CountClassroomSectionsSelector :
    Function<RoutinesChildIndexService, ObservableSource<out List<CollectionClassroomSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService) = it.classroomSectionsObservable
}
