package com.renlabex.education.android.data.service.select.children

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FilterableService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.StagedService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

import io.reactivex.rxjava3.core.Observable

/**
 * Base contract for choosing Children: lists candidate descriptors, exposes a preview per
 * descriptor and tracks which are selected. Grouped variants add sections on top of this.
 */
interface SelectChildrenService<ChildPreviewType : EditorChildPreview> : Service, WorkService,
    FilterableService, StagedService, CountableService {

    /**
     * [EditorClassroomService] used for the classrooms of the Children shown.
     */
    val classroomService: EditorClassroomService

    /**
     * [Observable] which emits the [List] of [ChildDescriptor] corresponding to the [ChildPreviewType] that can be shown
     * and potentially selected.
     */
    val childrenObservable: Observable<List<ChildDescriptor>>

    /**
     * [Observable] which emits the [ChildPreviewType] corresponding to the [descriptor] given.
     */
    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreviewType>


    /**
     * Updates the current selected state for every Child.
     */
    fun setAll(selected: Boolean)

    /**
     * Updates the current selected state for a given Child.
     *
     * @param descriptor The [ChildDescriptor] of the Child.
     * @param selected Whether to select or deselect the Child.
     */
    fun setSelected(descriptor: ChildDescriptor, selected: Boolean)

    /**
     * [Observable] which emits the current count of selected Children.
     */
    val selectedChildrenCountObservable: Observable<Int>
}
