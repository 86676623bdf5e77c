/*
 * Resolves the editing state for an existing routines event by acting as an RxJava function from
 * an optional local save to a single EditingInfo. A present save is turned into EditingInfo
 * straight away, and without a save the event's database row is read once and mapped instead. Both
 * branches cast service.seedType to RoutinesEventEditorType.Edit, so the mapper may only be
 * applied when the editor was seeded with an existing event; any other seed type throws
 * ClassCastException.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import app.cash.sqldelight.rx3.asObservable

import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import com.renlabex.education.android.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.data.service.feature.routines.editor.entity.children
import com.renlabex.education.android.data.service.feature.routines.editor.entity.occurredAt
import com.renlabex.education.android.data.service.feature.routines.editor.save.GarvaRioSaveInformation
import com.renlabex.education.android.data.session.EducationSession

import garvaRio.data.GarvaRioSave

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class RoutinesEventEditingInfoMapper(
    private val session: EducationSession,
    private val service: RoutinesEventEditorInformationServiceImpl,
) : Function<Optional<GarvaRioSave>, SingleSource<EditingInfo>> {
    override fun apply(info: Optional<GarvaRioSave>): SingleSource<EditingInfo> {
        if (info.isPresent) {
            // A locally stored save takes precedence over the persisted event
            val save = info.unwrap()!!
            // Children and occurredOn come from the request body of this wrapper, while the centre
            // id is read directly from the raw save.
            val information = GarvaRioSaveInformation(
                saveBody = save
            )

            // This runs while apply executes, before the Single is built or subscribed, so the
            // call is made even if the result is never consumed.
            session.routinesSaveService.cancel(
                (service.seedType as RoutinesEventEditorType.Edit).event
            )

            return Single.just(
                EditingInfo(
                    children = information.requestBody.children,
                    targetCentre = CentreDescriptor(
                        id = save.centre_id
                    ),
                    typeIdentifier = if ((service.seedType as RoutinesEventEditorType.Edit).event.isEditorDescriptorCompat()) {
                        // Events matching isEditorDescriptorCompat get no type identifier; any
                        // other event is passed through as the identifier.
                        null
                    } else {
                        (service.seedType as RoutinesEventEditorType.Edit).event
                    },
                    occurredOn = information.requestBody.occurredAt,
                    elements = RoutinesEventElementsTree.ExistingEvent.Editor(editor = information),
                    eventCanBeSaved = true,
                )
            )
        }

        // Only the first emission of the row query is used; a missing row is filtered to an empty
        // stream and surfaces as PersistenceError with ConcurrentAccess rather than as a
        // NoSuchElementException.
        return session.database.renvaViaQueries
            .row(
                (service.seedType as RoutinesEventEditorType.Edit).event.id
            )
            .asObservable(service.backgroundScheduler)
            .mapToOptional()
            .take(1L)
            .filterNull()
            .switchIfEmpty(Observable.error(PersistenceError(LocalPersistenceError.ConcurrentAccess)))
            .singleOrError()
            .map(EditRoutinesEventEditorInformationFetchResult::editingInfoFromRow)
            .toObservable()
            .singleOrError()
    }
}
