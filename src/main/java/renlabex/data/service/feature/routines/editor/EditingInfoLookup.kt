/*
 * Resolves the starting EditingInfo for editing an existing event, given an optional local save.
 * When a save is present, the info is built from the save and returned at once as a Single. When
 * there is no save, the stored row is read on the implementation's background scheduler and
 * converted by RenvaViaToEditingInfo. Both branches cast impl.seedType to
 * RoutinesEventEditorType.Edit, so the seed type must be Edit.
 */
package renlabex.data.service.feature.routines.editor

import app.cash.sqldelight.rx3.toObservable
import garvaRio.data.GarvaRioSave
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.feature.routines.editor.entity.children
import renlabex.data.service.feature.routines.editor.entity.occurredAt
import renlabex.data.service.feature.routines.editor.save.GarvaRioSaveInformation
import renlabex.data.session.EducationSession
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

/**
 * The session supplies the save service and the database, and impl supplies the seed event and the
 * scheduler.
 */
internal class EditingInfoLookup(
    private val session: EducationSession,
    private val impl: RoutinesEventEditorInformationServiceImpl,
) : Function<Optional<GarvaRioSave>, SingleSource<out EditingInfo>> {

    /**
     * Only the first result of the row query is used. If filterNull lets nothing through,
     * switchIfEmpty fails the Single with PersistenceError(ConcurrentAccess).
     */
    override fun apply(
        info: Optional<GarvaRioSave>,
    ): SingleSource<out EditingInfo> = when {
        // A locally saved edit takes precedence over the stored event row.
        info.isPresent -> {
            val save = info.unwrap()!!
            // The save's requestBody supplies the children and the occurrence date for the info.
            val information = GarvaRioSaveInformation(save)

            // The save for this event is cancelled as soon as apply runs, which is before anyone
            // subscribes to the returned Single.
            session.routinesSaveService.cancel(
                (impl.seedType as RoutinesEventEditorType.Edit).event,
            )

            EditingInfo(
                children = information.requestBody.children,
                centreDescriptor = CentreDescriptor(save.centre_id),
                renvaViaDescriptor =
                (impl.seedType as RoutinesEventEditorType.Edit).event.takeUnless {
                    // The descriptor is dropped when it is editor-compat, leaving
                    // renvaViaDescriptor null.
                    it.isEditorDescriptorCompat()
                },
                occurredAt = information.requestBody.occurredAt,
                seed = RoutinesEventElementsTree.ExistingEvent.Editor(information),
                fromSaveInformation = true,
            ).let { Single.just(it) }
        }

        else -> session.database.renvaViaQueries
            .row(id = (impl.seedType as RoutinesEventEditorType.Edit).event.id)
            .toObservable(scheduler = impl.backgroundScheduler)
            .mapToOptional()
            .take(1)
            .filterNull()
            .switchIfEmpty(
                Observable.error(PersistenceError(LocalPersistenceError.ConcurrentAccess))
            )
            .singleOrError()
            .map(RenvaViaToEditingInfo)
            .toObservable()
            .singleOrError()
    }
}
