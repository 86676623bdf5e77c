/*
 * Reads the grouping-by-active-classroom flag from an optional collection preview, giving false
 * when the preview is absent, so callers always get a plain boolean.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplCentreGroupByClassroomObservable211 : Function<Optional<CollectionPreview>, Boolean> {
    override fun apply(preview: Optional<CollectionPreview>): Boolean {
        return preview.unwrap()?.centreTabGroupedByActiveClassroom ?: false
    }
}
