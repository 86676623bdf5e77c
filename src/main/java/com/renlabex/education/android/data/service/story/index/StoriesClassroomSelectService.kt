/*
 * Declares the stream-based contract for choosing a classroom in the stories index. It covers the
 * active classroom as an Optional, the classroom count, diffed updates to the descriptor list and
 * a preview stream per descriptor. setActive changes the selection.
 */
package com.renlabex.education.android.data.service.story.index

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

import io.reactivex.rxjava3.core.Observable

interface StoriesClassroomSelectService : FeatureScopedServiceType {
    val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>>
    val classroomCountObservable: Observable<Int>
    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>
    fun setActive(classroom: ClassroomDescriptor)
}
