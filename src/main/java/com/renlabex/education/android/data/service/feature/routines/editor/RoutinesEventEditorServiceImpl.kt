/*
 * Coordinates a routines event editor for one editor type. It builds a single information service
 * and passes it to the date, children, content and detail sub-services, so they all work from the
 * same shared source. Starting and stopping are forwarded to every sub-service, with the
 * information service handled last each time. Save and delete each look up the session's routines
 * save service once and combine it with the information service's event descriptor. Save also
 * waits for the first centre and request body, and both calls start their own subscription without
 * returning anything to the caller.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.centreDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveContext
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Single

class RoutinesEventEditorServiceImpl(
    private val type: RoutinesEventEditorType,
    private val sessionService: SessionService,
    detailServiceFactory: RoutinesEventEditorDetailService.Factory,
    contentServiceFactory: RoutinesEventEditorContentService.Factory,
    childrenServiceFactory: RoutinesEventEditorChildrenService.Factory,
    dateServiceFactory: RoutinesEventEditorDateService.Factory,
    informationServiceFactory: RoutinesEventEditorInformationService.Factory
) : FeatureScopedService(), RoutinesEventEditorService {

    // Properties -------------------------------------------------------------------------------------------------

    override val detailService: RoutinesEventEditorDetailService
    override val contentService: RoutinesEventEditorContentService
    override val childrenService: RoutinesEventEditorChildrenService
    override val dateService: RoutinesEventEditorDateService

    // Private Properties -----------------------------------------------------------------------------------------

    private val informationService: RoutinesEventEditorInformationService
    /**
     * A cold Single, so each save or delete re-reads the session. It takes only the first emitted
     * session value, drops it if null, and maps it to the session's routines save service. If that
     * first value is dropped, the stream completes empty and singleOrError fails, so neither save
     * nor delete reaches the service.
     */
    private val saveServiceSingle: Single<RoutinesEventSaveService>

    // Initialization ---------------------------------------------------------------------------------------------

    init {
        // Must be created first because every other factory below receives it.
        informationService = informationServiceFactory.create(type)
        dateService = dateServiceFactory.create(informationService)
        childrenService = childrenServiceFactory.create(informationService)
        contentService = contentServiceFactory.create(informationService)
        detailService = detailServiceFactory.create(informationService)
        saveServiceSingle = sessionService.activeEducationSessionObservable
                .take(1)
                .filterNull()
                .map { session -> session.routinesSaveService }
                .singleOrError()
    }

    // Service ----------------------------------------------------------------------------------------------------

    override fun onStart() {
        contentService.start()
        childrenService.start()
        dateService.start()
        detailService.start()

        // The information service starts only after all four sub-services have started, and onStop
        // keeps the same order for stopping.
        informationService.start()
    }

    override fun onStop() {
        contentService.stop()
        childrenService.stop()
        dateService.stop()
        detailService.stop()

        informationService.stop()
    }

    // Save -------------------------------------------------------------------------------------------------------

    override fun save() {
        // Zip emits once, after all four sources have each produced a value. Converting the centre
        // and request-body observables with take(1).singleOrError() means each contributes only
        // its current first value. If either source completes without emitting, the whole save
        // fails.
        Single.zip(
                saveServiceSingle,
                informationService.eventDescriptorSingle,
                informationService.centreObservable.map { centre -> centre.centreDescriptor }.take(1).singleOrError(),
                informationService.requestBodyObservable.take(1).singleOrError()
        ) { service, renvaViaDescriptorOptional, centreDescriptor, requestBody ->
            Quad(service, renvaViaDescriptorOptional, centreDescriptor, requestBody)
        }.subscribe({ (service, descriptor, centreDescriptor, requestBody) ->
            val context = if (descriptor.isPresent) {
                // A present descriptor identifies an event that already exists, so the save
                // becomes an update of that event. An absent descriptor makes it a creation under
                // the same centre.
                RoutinesEventSaveContext.Update(centreDescriptor, descriptor.unwrap())
            } else {
                RoutinesEventSaveContext.Create(centreDescriptor)
            }

            service.save(requestBody, context)
        }, { })
    }

    // Delete -----------------------------------------------------------------------------------------------------

    override fun delete() {
        Single.zip(
                saveServiceSingle,
                informationService.eventDescriptorSingle
        ) { service, descriptor ->
            service to descriptor
        }.flatMap { (service, descriptor) ->
            if (descriptor.isNotPresent) {
                // With no descriptor there is no stored event to remove, so the chain completes
                // with Unit and never calls the save service.
                Single.just(Unit)
            } else {
                // The service API takes a list, and here it receives exactly one descriptor.
                service.delete(listOf(descriptor.unwrap()))
            }
        }.subscribe({ }, { })
    }

    // Discard ----------------------------------------------------------------------------------------------------

    override fun discard() {}
}
