/*
 * Builds reactive, database-backed streams of notes for the UI: a list of previews and the detail
 * of one note. previews picks one of three preview index queries from the selection in the context
 * and turns each row into a ConcreteNotePreview. show merges the stored detail query with the save
 * service's stream of pending edits, preferring the pending edit, and shares the result among
 * subscribers. Each query observable emits again whenever its underlying tables change, and it
 * runs on the scheduler passed in.
 */
package com.renlabex.education.android.data.service.note.entity

import android.content.Context
import app.cash.sqldelight.rx3.RxQuery
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptionalAdapted
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.note.editor.entity.NoteDetailRequestInfo
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.NotesPreviewContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import note.data.CentrePreviewIndex
import note.data.ChildPreviewIndex
import note.data.ClassroomPreviewIndex
import java.util.concurrent.TimeUnit

/**
 * Has no state of its own; callers pass every dependency to the companion functions on each call.
 */
internal class NotesShowQueryInterface {
    internal companion object {
        fun previews(
            context: NotesPreviewContext,
            database: Database,
            scheduler: Scheduler
        ): Observable<List<NotePreview>> {
            // The child is checked first, so a chosen child wins even if a classroom is also
            // chosen. A default child with a default classroom gives the centre-wide list. A
            // default child with a specific classroom gives that classroom's list.
            val notePreviewsResult: Observable<List<NotePreviewRequestInfo>> = when {
                context.child.isAllDefault -> {
                    when {
                        context.classroom.isAllDefault -> {
                            // The centre id is read from the classroom part of the context, even
                            // when that classroom is the all-default one.
                            RxQuery.toObservable(
                                database.noteQueries.centrePreviewIndex(context.classroom.centreId),
                                scheduler
                            ).mapToListAdapted<CentrePreviewIndex, NotePreviewRequestInfo>()
                        }
                        else -> {
                            RxQuery.toObservable(
                                database.noteQueries.classroomPreviewIndex(
                                    context.classroom.id
                                ),
                                scheduler
                            ).mapToListAdapted<ClassroomPreviewIndex, NotePreviewRequestInfo>()
                        }
                    }
                }
                else -> {
                    // The child query is also limited by centre id, so the same child id under
                    // another centre yields other rows.
                    RxQuery.toObservable(
                        database.noteQueries.childPreviewIndex(
                            context.child.id,
                            context.classroom.centreId
                        ),
                        scheduler
                    ).mapToListAdapted<ChildPreviewIndex, NotePreviewRequestInfo>()
                }
            }

            // Each emission is a full list, rebuilt on every table change. The cast widens each
            // element so the result is a List<NotePreview>.
            return notePreviewsResult
                .map { previews ->
                    previews.map { info -> ConcreteNotePreview(info.note, info.user) as NotePreview }
                }
        }

        /**
         * combineLatest emits nothing until both the cached and the pending streams have emitted
         * once. After that, each emission from either stream yields the pending detail if one is
         * present, otherwise the cached one. replayingShare keeps one upstream subscription for
         * all subscribers and hands the last value to late subscribers.
         */
        fun show(
            noteDescriptor: NoteDescriptor,
            database: Database,
            scheduler: Scheduler,
            saveService: NotesSaveService,
            htmlParser: HtmlParser,
            context: Context,
            gson: Gson
        ): Observable<Optional<NoteDetail>> {
            // gson is passed to the row adapter that builds NoteDetailRequestInfo. Each adapted
            // row becomes a detail whose preview is built from the same note and user fields that
            // previews uses.
            val cachedQuery: Observable<Optional<NoteDetail>> = RxQuery.toObservable(
                database.noteQueries.noteDetail(noteDescriptor.id),
                scheduler
            )
            .mapToOptionalAdapted<note.data.NoteDetail, NoteDetailRequestInfo>(gson)
            .map { info -> info.map {
                ConcreteNoteDetail(
                    context,
                    ConcreteNotePreview(
                        it.note,
                        it.user
                    ),
                    it,
                    htmlParser
                ) as NoteDetail
            }}
            // throttleLatest with emitLast set to true sends the first pending value at once.
            // After that it sends at most the newest value per second and still delivers the final
            // value when the stream ends. This limits how often details are rebuilt during rapid
            // edits.
            val pendingQuery = saveService.pendingNoteDetailObservable(noteDescriptor)
                .throttleLatest(1, TimeUnit.SECONDS, scheduler, true)

            // A pending unsaved note takes precedence over the stored one
            return Observable
                .combineLatest(
                    cachedQuery,
                    pendingQuery,
                    BiFunction<Optional<NoteDetail>, Optional<NoteDetail>, Optional<NoteDetail>> { cached, pending ->
                        (pending.unwrap() ?: cached.unwrap()).toOptional()
                    }
                )
                .replayingShare()
        }
    }
}
