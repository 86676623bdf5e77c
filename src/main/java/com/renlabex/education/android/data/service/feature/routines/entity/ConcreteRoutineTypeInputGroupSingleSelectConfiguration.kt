/*
 * Adapts a group single-select input and its input configuration into a routine-type single-select
 * configuration. Fixed options come from the input's own option list, while optionsObservable
 * builds live options from the classroom service, turning each classroom preview into an Option.
 * findSelection reads a stored id from dynamic data under the configuration's id and matches it
 * against the fixed options. requestBody writes a chosen option's diffId back under that same key.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.RenvaViaGroupSingleSelectInput
import com.renlabex.common.android.data.api.entity.RenvaViaGroupSingleSelectInputOption
import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable

data class ConcreteRoutineTypeInputGroupSingleSelectConfiguration(
    private val input: RenvaViaGroupSingleSelectInput,
    private val configuration: RenvaViaInput
) : RoutineTypeInputGroupSingleSelectConfiguration {

    /**
     * An empty answer is accepted exactly when the configuration allows empty input.
     */
    override val allowsNull: Boolean = configuration.allowsEmpty

    override val preferredColumnCount: ULong = input.preferredColumnCount.toULong()

    /**
     * Null when the input carries no options, and in that case findSelection always returns null.
     */
    val options: List<RoutineTypeInputGroupSingleSelectOptionConfiguration>? =
        input.options?.map(ConcreteRoutineTypeInputGroupSingleSelectConfiguration::Option)

    /**
     * A missing groupSingleSelect section counts as false, so the whole-centre entry is then
     * filtered out.
     */
    val includeCentre: Boolean =
        configuration.groupSingleSelect?.includeCentre ?: false

    /**
     * The chain ends in replayingShare, so subscribers to one returned observable share a single
     * upstream, and late subscribers get the last option list at once.
     */
    override fun optionsObservable(classroomService: EditorClassroomService): Observable<List<RoutineTypeInputGroupSingleSelectOptionConfiguration>> {
        // Leave out the whole-centre entry unless the input asks for it
        val classroomsObservable = if (!includeCentre) {
            // The list is copied before removeIf so the service's own list is left unchanged.
            classroomService.classroomsObservable.map { classrooms -> classrooms.toMutableList().apply { removeIf { it.isAllDefault() } } }
        } else {
            classroomService.classroomsObservable
        }

        // scanDiff/applyDiffToList map each classroom to its own preview observable, and switchMap
        // re-combines whenever the list changes. combineLatest emits only after every preview has
        // emitted once, and an empty list emits an empty option list.
        return classroomsObservable.scanDiff()
            .applyDiffToList { classroomService.classroomPreviewObservable(it) }
            .switchMap<List<RoutineTypeInputGroupSingleSelectOptionConfiguration>> { observables -> if (observables.none()) Observable.just(emptyList<RoutineTypeInputGroupSingleSelectOptionConfiguration>()) else Observable.combineLatest(observables) { previews -> previews.map { Option(it as ClassroomPreview) } } }
            .replayingShare()
    }

    override fun findSelection(dynamicData: Map<String, Any>): RoutineTypeInputGroupSingleSelectOptionConfiguration? {
        // Returns null when the key is absent or its value is not a String.
        val id = dynamicData[configuration.id] as? String ?: return null
        // Only the fixed options are searched, not the live classroom options.
        return options?.firstOrNull { option -> option.diffId == id }
    }

    override fun requestBody(option: RoutineTypeInputGroupSingleSelectOptionConfiguration?): Map<String, Any> {
        return if (option == null) {
            mapOf()
        } else {
            // For example, configuration id "room" and diffId "c1" give {"room": "c1"}.
            mapOf(configuration.id to option.diffId)
        }
    }

    /**
     * Both constructors fill displayName and actionName with the same label or name.
     */
    data class Option(
        override val displayName: String,
        override val actionName: String,
        override val diffId: Any
    ) : RoutineTypeInputGroupSingleSelectOptionConfiguration {
        constructor(option: RenvaViaGroupSingleSelectInputOption) : this(option.label, option.label, option.id)
        constructor(option: ClassroomPreview) : this(option.name, option.name, option.id)
    }

}
