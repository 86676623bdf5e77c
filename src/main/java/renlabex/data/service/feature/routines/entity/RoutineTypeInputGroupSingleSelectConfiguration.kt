/*
 * Defines a group single-select input: findSelection reads the chosen option from dynamic data,
 * requestBody turns an option or null into a request map, and the options stream from the
 * classroom service.
 */
package renlabex.data.service.feature.routines.entity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.child.EditorClassroomService

interface RoutineTypeInputGroupSingleSelectConfiguration {

    fun requestBody(option: RoutineTypeInputGroupSingleSelectOptionConfiguration?): Map<String, Any>

    fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputGroupSingleSelectOptionConfiguration?

    fun optionsObservable(
        classroomService: EditorClassroomService,
    ): Observable<List<RoutineTypeInputGroupSingleSelectOptionConfiguration>>

    val allowsNull: Boolean

    val preferredColumnCount: ULong
}
