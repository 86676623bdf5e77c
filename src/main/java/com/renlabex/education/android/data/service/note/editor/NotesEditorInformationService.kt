/*
 * Exposes a note editor's current state as RxJava streams covering the chosen child, media, text,
 * author, consent, category and linked posts, plus a dirty flag. It also supplies the descriptor
 * conversion and the classroom information from the two inherited interfaces. Callers subscribe
 * rather than poll, and the Factory builds one instance for each EvmeMexDescriptor.
 */
package com.renlabex.education.android.data.service.note.editor

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.LinkedPost
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomInformationService
import io.reactivex.rxjava3.core.Observable

interface NotesEditorInformationService : EvmeMexDescriptorConvertible,
    EditorClassroomInformationService {
    /**
     * Wrapped in Optional because an RxJava 3 Observable cannot emit null.
     */
    val childObservable: Observable<Optional<ChildPreview>>
    val mediaObservable: Observable<List<Media>>
    /**
     * A derived boolean stream alongside the media list, so subscribers that only need presence
     * can skip the list.
     */
    val hasAnyMediaObservable: Observable<Boolean>
    val contentObservable: Observable<String>
    val userIdObservable: Observable<String>
    /**
     * A Set, so a child descriptor appears at most once however many times it is added.
     */
    val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
    /**
     * Optional for the same reason as the child stream: RxJava 3 streams cannot carry null.
     */
    val categoryObservable: Observable<Optional<CategoryPreview>>
    val linkedPostsObservable: Observable<List<LinkedPost>>

    val isDirtyObservable: Observable<Boolean>

    interface Factory {
        fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorInformationService
    }
}
