/*
 * Adapts a group single-select API input and its input configuration into the routine editor's
 * single-select field. Choices come either from the input's fixed option list or, through
 * optionsObservable, live from the editor's classrooms. findSelection and requestBody read and
 * write the chosen option's diffId under the configuration id. findSelection matches only against
 * the fixed options list, not the classroom stream.
 */
package renlabex.data.service.feature.routines.entity

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.RenvaViaGroupSingleSelectInput
import renlabex.data.api.entity.RenvaViaGroupSingleSelectInputOption
import renlabex.data.api.entity.RenvaViaInput
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.scanDiff

data class ConcreteRoutineTypeInputGroupSingleSelectConfiguration(
  private val input: RenvaViaGroupSingleSelectInput,
  private val configuration: RenvaViaInput,
) : RoutineTypeInputGroupSingleSelectConfiguration {
  override val allowsNull: Boolean = configuration.allowsEmpty
  override val preferredColumnCount: ULong = input.preferredColumnCount.toULong()
  /**
   * This is null when the input carries no options, and findSelection then always returns null.
   */
  val options: List<RoutineTypeInputGroupSingleSelectOptionConfiguration>? = input.options?.map { Option(it) }

  /**
   * A missing groupSingleSelect block counts as excluding the centre.
   */
  val includeCentre = configuration.groupSingleSelect?.includeCentre ?: false

  override fun optionsObservable(classroomService: EditorClassroomService): Observable<List<RoutineTypeInputGroupSingleSelectOptionConfiguration>> {
    // Without the centre option, the all-default (centre-wide) classrooms are left out
    val classroomsObservable = if (includeCentre) {
      classroomService.classroomsObservable
    } else {
      classroomService.classroomsObservable.map { classrooms ->
        classrooms.toMutableList().apply { removeIf { it.isAllDefault } }
      }
    }

    // Each classroom list becomes a list of preview observables from classroomPreviewObservable.
    // switchMap drops the previous combination whenever that list changes, and replayingShare
    // keeps one upstream subscription and replays the latest option list to later subscribers.
    return classroomsObservable.scanDiff()
      .applyDiffToList { classroomService.classroomPreviewObservable(it) }
      .switchMap { observables ->
        // combineLatest never emits for no sources, so an empty list emits an empty option list.
        if (observables.isEmpty()) {
          Observable.just(emptyList<RoutineTypeInputGroupSingleSelectOptionConfiguration>())
        } else {
          // Emits only after every preview has emitted once, then rebuilds the whole list whenever
          // any preview changes, in the order of the observables list.
          Observable.combineLatest(observables) { array ->
            array.map { Option(it as ClassroomPreview) as RoutineTypeInputGroupSingleSelectOptionConfiguration }
          }
        }
      }
      .replayingShare()
  }

  override fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputGroupSingleSelectOptionConfiguration? {
    // A missing or non-String value gives null rather than a cast failure.
    val selectedId = dynamicData[configuration.id] as? String ?: return null
    return options?.firstOrNull { it.diffId == selectedId }
  }

  /**
   * For example, configuration id "room" and an option with diffId "c1" give {"room": "c1"}. A
   * null option, or a null diffId, gives an empty map.
   */
  override fun requestBody(option: RoutineTypeInputGroupSingleSelectOptionConfiguration?): Map<String, Any> {
    return when (option) {
      null -> emptyMap()
      else -> mapOf(configuration.id to (option.diffId ?: return emptyMap()))
    }
  }

  data class Option(
    override val displayName: String,
    override val actionName: String,
    override val diffId: Any,
  ) : RoutineTypeInputGroupSingleSelectOptionConfiguration {
    /**
     * The label serves as both the display and the action name, and the API option id serves as
     * diffId.
     */
    constructor(option: RenvaViaGroupSingleSelectInputOption) : this(
      displayName = option.label,
      actionName = option.label,
      diffId = option.id
    )

    constructor(option: ClassroomPreview) : this(
      displayName = option.name,
      actionName = option.name,
      diffId = option.id
    )
  }
}
