/*
 * Wraps one stored RenvaVia row as a RenvaViaPreview. Descriptors, display fields, permissions and
 * the parsed JSON payload are all computed in property initialisers when the object is built. The
 * status stream is a fixed single value. Because both constructor parameters are data-class
 * properties, equality and hashCode include the Gson instance as well as the row.
 */
package renlabex.data.service.feature.routines.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import renvaVia.data.RenvaVia
import renlabex.data.service.feature.centre.CentreDescriptor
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

/**
 * Adapts a stored RenvaVia row to RenvaViaPreview; every field except the status stream is
 * computed once at construction, so later changes to the row are not seen.
 */
data class ConcreteRenvaViaPreview(private val event: RenvaVia, val gson: Gson) :
    RenvaViaPreview {
    override val renvaViaDescriptor = RenvaViaDescriptor(event.id, event.routine_id)

    override val renvaViaTypeDescriptor =
        RenvaViaTypeDescriptor(event.event_type, event.routine_type)

    /**
     * Gson parses dynamic_event_data into a String-to-Any map using its default handling, so JSON
     * numbers come out as Double and nested objects come out as maps. Malformed JSON throws while
     * this object is being constructed.
     */
    override val renvaViaTypeData = event.run {
        RenvaViaTypeData(
            event_type, routine_type, gson.fromJson(
                dynamic_event_data,
                object : TypeToken<Map<String, Any>>() {}.type
            )
        )
    }

    override val routineTypeDescriptor = RoutineTypeDescriptor(event.routine_type)
    override val childDescriptor = ChildDescriptor(event.child_id)
    override val centreDescriptor = CentreDescriptor(event.centre_id)

    override val title = event.title
    override val description = event.description
    override val occurredAt = event.occurred_at
    /**
     * Stays null when the row has no colour; otherwise the hex text is converted once here.
     */
    override val detailColor = event.detail_colour?.getIntColorFromHex()
    override val detailMedium: MediumPreview? = event.detail_medium?.concreteMediumPreview
    override val abilities: RenvaViaAbilities = RenvaViaAbilities(event.permissions)
    /**
     * Emits Completed once and then completes, so a preview built from a stored row never reports
     * any other status.
     */
    override val statusObservable: Observable<RenvaViaPreviewStatus> =
        Observable.just(RenvaViaPreviewStatus.Completed)

    /**
     * Only presence matters: any non-null enable time counts as sent.
     */
    override val notificationSent = event.notification_enabled_at != null

}
