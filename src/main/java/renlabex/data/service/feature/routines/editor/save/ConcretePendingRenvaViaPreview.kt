/*
 * Turns a pending routine-event save request into a read-only preview, so it can be shown
 * alongside confirmed events before the server has answered. The companion factory reads the
 * request's information and configuration and derives the identifiers, title, description, colour,
 * medium and permissions from them. It also maps the request's save state to a status stream. The
 * result is an immutable data class that satisfies the RenvaViaPreview contract.
 */
package renlabex.data.service.feature.routines.editor.save

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import renlabex.data.api.entity.RenvaViaSaveStatus
import renlabex.data.api.entity.RoutinePermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.entity.GarvaRioDescriptor
import renlabex.data.service.feature.routines.editor.entity.renvaViaDescriptor
import renlabex.data.service.feature.routines.editor.entity.dynamicEventData
import renlabex.data.service.feature.routines.editor.entity.notes
import renlabex.data.service.feature.routines.editor.entity.occurredAt
import renlabex.data.service.feature.routines.entity.ConcreteRoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RenvaViaAbilities
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RenvaViaPreviewStatus
import renlabex.data.service.feature.routines.entity.RenvaViaTypeData
import renlabex.data.service.feature.routines.entity.RenvaViaTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.getIntColorFromHex

data class ConcretePendingRenvaViaPreview(
    override val renvaViaDescriptor: RenvaViaDescriptor,
    override val renvaViaTypeDescriptor: RenvaViaTypeDescriptor,
    override val routineTypeDescriptor: RoutineTypeDescriptor,
    override val renvaViaTypeData: RenvaViaTypeData,

    override val childDescriptor: ChildDescriptor,
    override val centreDescriptor: CentreDescriptor,

    override val title: String?,
    override val description: String?,
    override val occurredAt: Date,
    override val detailColor: Int?,
    override val detailMedium: MediumPreview?,
    override val abilities: RenvaViaAbilities,
    override val statusObservable: Observable<RenvaViaPreviewStatus>,
    override val notificationSent: Boolean?
) : RenvaViaPreview {

    /**
     * Instances are meant to be created through from rather than the constructor, because it
     * derives every field from a single resolved request.
     */
    companion object {
        /**
         * Inside with(routineInfo), the names information and configuration refer to members of
         * routineInfo. The child supplies the child descriptor, and userName leads the description
         * text.
         */
        fun from(
            routineInfo: PendingRenvaViaRequestInfoResolved,
            child: ChildDescriptor,
            userName: String
        ) = with(routineInfo) {

            val eventId = information.event_id
            val routineId = information.routine_id
            // When both event_id and routine_id exist, they form the descriptor directly.
            // Otherwise the descriptor is derived from the request's own id and the routine id,
            // which may be null, through GarvaRioDescriptor for this child.
            val descriptor = if (eventId != null && routineId != null) RenvaViaDescriptor(eventId, routineId)
            else {
                GarvaRioDescriptor(
                    information.id,
                    routineId
                ).renvaViaDescriptor(child)
            }

            // Wraps the configuration so the title can be computed from the event type and the
            // request body's dynamic data.
            val concreteRoutineTypeConfiguration = ConcreteRoutineTypeConfiguration(
                routineConfiguration = configuration
            )

            ConcretePendingRenvaViaPreview(
                renvaViaDescriptor = descriptor,
                renvaViaTypeDescriptor = configuration.renvaViaTypeDescriptor(
                    eventType = information.event_type
                ),
                routineTypeDescriptor = RoutineTypeDescriptor(
                    configuration.type
                ),
                renvaViaTypeData = RenvaViaTypeData(
                    routineType = configuration.type,
                    eventType = information.event_type,
                    dynamicEventData = information.request_body.dynamicEventData
                ),
                childDescriptor = child,
                centreDescriptor = CentreDescriptor(
                    information.centre_id
                ),
                title = concreteRoutineTypeConfiguration.title(
                    eventType = information.event_type,
                    dynamicEventData = information.request_body.dynamicEventData
                ),
                description = listOf(
                    userName,
                    information.request_body.notes
                )
                    .mapNotNull {
                        // Null and blank parts are dropped before joining with " • ". For example,
                        // "Ann" with notes "ate well" gives "Ann • ate well", "Ann" with null
                        // notes gives "Ann", and two blank parts give an empty string.
                        it?.takeIf { s ->
                            s.isNotBlank()
                        }
                    }
                    .joinToString(separator = " • "),
                occurredAt = information.request_body.occurredAt,
                detailColor = configuration.detail_colour?.getIntColorFromHex(),
                detailMedium = configuration.detail_medium?.concreteMediumPreview,
                abilities = RenvaViaAbilities(RoutinePermissions.defaultEditable),
                notificationSent = information.notification_sent,
                statusObservable = when (information.status) {
                    // A request still being saved emits Saving once and then completes.
                    RenvaViaSaveStatus.Save -> Observable.just(RenvaViaPreviewStatus.Saving)
                    // A failed save emits Error once, so the preview can show the failure.
                    RenvaViaSaveStatus.Error -> Observable.just(RenvaViaPreviewStatus.Error)
                    // A cancelled request emits no status at all, so subscribers receive only
                    // completion.
                    RenvaViaSaveStatus.Cancel -> Observable.empty()
                    // A finished save emits Completed once and then completes.
                    RenvaViaSaveStatus.Complete -> Observable.just(RenvaViaPreviewStatus.Completed)
                }
            )
        }
    }
}
