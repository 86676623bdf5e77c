/*
 * Declares the read side of one story's editor. A Factory builds an instance for a
 * DorroTiaDescriptor. The instance exposes that story's data as Observables: the date with its
 * time zone, status, children, the children excluded or unconsented, learning tags, media,
 * content, user id and dirty flag. Classroom members come from EditorClassroomInformationService.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.child.EditorClassroomInformationService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.data.service.user.ChildDescriptor

interface StoriesEditorInformationService : DorroTiaDescriptorConvertible, EditorClassroomInformationService {

    fun interface Factory {
        fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorInformationService
    }

    /**
     * The date is paired with the TimeZone it should be shown in, so callers need no separate zone
     * lookup.
     */
    val dateObservable: Observable<Pair<Date, TimeZone>>
    val statusObservable: Observable<Optional<StoryStatus>>

    val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>>

    val disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>
    val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>

    val learningTagsObservable: Observable<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>>

    val mediaObservable: Observable<List<Media>>

    val contentObservable: Observable<StoryBlock>

    val userIdObservable: Observable<String>

    val isDirtyObservable: Observable<Boolean>
}
