/*
 * Describes the state a routines event editor reads and writes. This covers the editor mode, the
 * event being edited if there is one, the configuration in use, the content tree, the child roster
 * with previews and the set of unconsented children. It also covers the time zone, the occurrence
 * date, the built request body, and the validity and dirty flags. Values fixed for a session are
 * Singles, and values that change are Observables. updateOccurredOn and setChildren are the only
 * mutators declared here, and a Factory creates one instance per editor mode.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Date
import java.util.TimeZone

import kotlin.Pair

interface RoutinesEventEditorInformationService : EditorClassroomInformationService {

  interface Factory {
    fun create(type: RoutinesEventEditorType): RoutinesEventEditorInformationService
  }

  /**
   * Typed with the fully qualified RoutinesEventEditorType from the detail package, not the
   * editor-package type that Factory.create takes.
   */
  val typeSingle: Single<com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorType>
  val eventDescriptorSingle: Single<Optional<RenvaViaDescriptor>>
  val usingConfigurationSingle: Single<RoutineTypeConfiguration>

  val contentObservable: Observable<RoutinesEventElementsTree>
  val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>>
  val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>

  val timeZoneObservable: Observable<TimeZone>
  /**
   * Emits the date together with the time zone it should be read in.
   */
  val dateObservable: Observable<Pair<Date, TimeZone>>
  val requestBodyObservable: Observable<RoutineCreateRequestBody>
  val isContentValidObservable: Observable<Boolean>
  val isDirtyObservable: Observable<Boolean>

  fun updateOccurredOn(date: Date)

  fun setChildren(children: List<ChildDescriptor>)
}
