/*
 * Derives editor-screen state from the information service: the note's centre, whether the screen
 * creates or edits a note, and whether the form can be submitted. Submission needs non-blank
 * content or any media, a child that is present, and, when editing, a dirty state. Every property
 * is built once when the object is constructed, and onStart and onStop do nothing.
 */
package com.renlabex.education.android.data.service.note.editor.detail

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/**
 * A class that encompasses properties for the editor screen.
 */
internal class NotesEditorDetailServiceImpl(private val informationService: NotesEditorInformationService,
                                            private val backgroundScheduler: Scheduler) : FeatureScopedService(), NotesEditorDetailService {
    // Overrides
    override fun onStart() {}

    override fun onStop() {}

    // Properties
    override val evmeMexDescriptor: EvmeMexDescriptor = this.informationService.evmeMexDescriptor
    override val centreObservable: Observable<CentreDescriptor> = this.informationService.centreObservable
            .map {
                it.getCentreDescriptor()
            }
            .distinctUntilChanged()
    /**
     * A null noteId means a new note; any other value means an existing note is being edited.
     */
    override val typeSingle: Single<NotesEditorType> = if (this.evmeMexDescriptor.noteId == null) { Single.just(NotesEditorType.New) } else { Single.just(NotesEditorType.Edit) }
    /**
     * The three booleans are ANDed. combineLatest stays silent until every source has emitted, so
     * startWith(false) gives subscribers an immediate false. replayingShare shares one upstream
     * subscription and replays the last value to late subscribers.
     */
    override val canSubmitObservable: Observable<Boolean> = Observable.combineLatest(
            Observable.combineLatest(
                    this.informationService.contentObservable
                            .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                            .map {
                                val trim = it.trim()

                                !trim.isBlank()
                            }
                            .distinctUntilChanged(),
                    this.informationService.hasAnyMediaObservable,
                    { any, new -> any || new}
            ),
            this.informationService.childObservable
                    .map {
                        it.isPresent
                    }
                    .distinctUntilChanged(),
            this.typeSingle
                    .toObservable()
                    .flatMap {
                        // A new note needs no dirty check; only edits wait on isDirtyObservable.
                        if (it == NotesEditorType.New) {
                            Observable.just(true)
                        } else {
                            this.informationService.isDirtyObservable()
                        }
                    },
            { a, b, c ->
                a && b && c
            }
    )
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .replayingShare()
}
