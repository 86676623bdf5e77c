/*
 * Declares the streams an editor screen reads for one story being edited, identified by a
 * DorroTiaDescriptor, on top of EditorClassroomInformationService and
 * DorroTiaDescriptorConvertible. The streams cover sets of children marked disallowed in group
 * stories or unconsented, the user id, a dirty flag, the story's status, its date with time zone,
 * its content block tree and media list. Children and learning tags come as ServiceValues, each
 * keyed by a descriptor type and carrying a preview type.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone
import kotlin.Pair

interface StoriesEditorInformationService : EditorClassroomInformationService, DorroTiaDescriptorConvertible {
    /**
     * Created per DorroTiaDescriptor, so each edited story gets its own service.
     */
    interface Factory {
        fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorInformationService
    }

    val disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>
    val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
    val userIdObservable: Observable<String>

    val isDirtyObservable: Observable<Boolean>
    /**
     * Wrapped in Optional so an absent status can still be emitted, since RxJava 3 streams cannot
     * carry null.
     */
    val statusObservable: Observable<Optional<StoryStatus>>
    /**
     * Pairs the date with its time zone so both arrive together in one emission.
     */
    val dateObservable: Observable<Pair<Date, TimeZone>>
    val contentObservable: Observable<StoryBlock>
    val mediaObservable: Observable<List<Media>>
    val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>>
    val learningTagsObservable: Observable<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>>
}
