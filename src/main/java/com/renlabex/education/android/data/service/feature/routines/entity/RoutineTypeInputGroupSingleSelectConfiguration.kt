/*
 * Configures a single-select input whose options are loaded through an EditorClassroomService as
 * an Observable stream rather than held as a fixed list. findSelection reads the current choice
 * back from dynamic data, and requestBody turns a choice, or null, into a request map.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import io.reactivex.rxjava3.core.Observable

interface RoutineTypeInputGroupSingleSelectConfiguration {
    val preferredColumnCount: ULong

    val allowsNull: Boolean

    fun optionsObservable(
        classroomService: EditorClassroomService
    ): Observable<List<RoutineTypeInputGroupSingleSelectOptionConfiguration>>

    fun findSelection(
        dynamicData: Map<String, Any?>
    ): RoutineTypeInputGroupSingleSelectOptionConfiguration?

    fun requestBody(
        option: RoutineTypeInputGroupSingleSelectOptionConfiguration?
    ): Map<String, Any?>
}
