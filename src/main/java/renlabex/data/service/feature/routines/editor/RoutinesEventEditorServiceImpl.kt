/*
 * Builds an event editor from five sub-services that all share one information service, starts and
 * stops them together, and turns save and delete requests into one-shot reactive chains. Each
 * chain combines the save service of the first active education session with the current event
 * descriptor taken from the information service. Save also takes the first centre and request body
 * emitted, then either updates the existing event or creates a new one. Delete removes the event
 * only when a descriptor is present.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.Single
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveContext
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.Quad
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.unwrap

internal class RoutinesEventEditorServiceImpl constructor(
    private val type: RoutinesEventEditorType,
    private val sessionService: SessionService,
    detailServiceFactory: RoutinesEventEditorDetailService.Factory,
    contentServiceFactory: RoutinesEventEditorContentService.Factory,
    childrenServiceFactory: RoutinesEventEditorChildrenService.Factory,
    dateServiceFactory: RoutinesEventEditorDateService.Factory,
    informationServiceFactory: RoutinesEventEditorInformationService.Factory
) : FeatureScopedService(), RoutinesEventEditorService {

    /**
     * The information service is created first because every other factory receives it, so date,
     * children, content and detail services all work on this same instance.
     */
    private val informationService = informationServiceFactory.create(type)
    override val dateService = dateServiceFactory.create(informationService)
    override val childrenService = childrenServiceFactory.create(informationService)
    override val contentService = contentServiceFactory.create(informationService)
    override val detailService = detailServiceFactory.create(informationService)

    // Save service of the first active education session
    private val saveServiceSingle = sessionService.activeEducationSessionObservable
        .take(1)
        .filterNull()
        .map<RoutinesEventSaveService> { it.routinesSaveService }
        .singleOrError()

    /**
     * The four exposed services start before the information service, and onStop stops them in
     * that same order.
     */
    public override fun onStart() {
        contentService.start()
        childrenService.start()
        dateService.start()
        detailService.start()
        informationService.start()
    }

    public override fun onStop() {
        contentService.stop()
        childrenService.stop()
        dateService.stop()
        detailService.stop()
        informationService.stop()
    }

    /**
     * Each take(1).singleOrError() reduces a stream to its first value. If that stream completes
     * without emitting, the Single errors and the empty error handler ends the save without
     * calling the save service.
     */
    override fun save() {
        val centreDescriptorSingle = informationService.centreObservable
            .map { it.centreDescriptor }
            .take(1)
            .singleOrError()
        val requestBodySingle = informationService.requestBodyObservable
            .take(1)
            .singleOrError()
        // zip emits only once all four Singles have succeeded, so one missing value cancels the
        // whole save.
        Single.zip(
            saveServiceSingle,
            informationService.eventDescriptorSingle,
            centreDescriptorSingle,
            requestBodySingle
        ) { saveService, descriptor, centreDescriptor, requestBody ->
            Quad(saveService, descriptor, centreDescriptor, requestBody)
        }.subscribe({ (saveService, descriptor, centreDescriptor, requestBody) ->
            // An existing event is updated, otherwise a new one is created
            val context: RoutinesEventSaveContext = if (descriptor.isPresent) {
                // unwrap() is reached only after isPresent is true, so the descriptor of the
                // existing event is passed to Update.
                RoutinesEventSaveContext.Update(centreDescriptor, descriptor.unwrap()!!)
            } else {
                // Without a descriptor, only the centre is needed to create the event.
                RoutinesEventSaveContext.Create(centreDescriptor)
            }
            saveService.save(requestBody, context)
        }, { })
    }

    /**
     * Delete needs only the save service and the event descriptor. The centre and request body are
     * not read.
     */
    override fun delete() {
        Single.zip(
            saveServiceSingle,
            informationService.eventDescriptorSingle,
            { saveService, event -> Pair(saveService, event) }
        ).flatMap { (saveService, event) ->
            if (event.isNotPresent()) {
                // With no event to delete, a plain Unit lets the chain finish without calling the
                // save service.
                Single.just(Unit)
            } else {
                // The delete call takes a list, so the single descriptor is wrapped in a
                // one-element list.
                saveService.delete(listOf(event.unwrap()!!))
            }
        }.subscribe({ }, { })
    }

    /**
     * Discard performs no work and returns Unit.
     */
    override fun discard() = Unit
}
