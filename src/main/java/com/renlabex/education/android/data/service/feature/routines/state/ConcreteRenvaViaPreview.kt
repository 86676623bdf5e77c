/*
 * Adapts one stored RenvaVia row to the RenvaViaPreview interface, computing every property once,
 * when the object is constructed. Ids and types become descriptors, and the dynamic event data
 * JSON is parsed with the supplied Gson into a map. The colour and medium are converted only when
 * present. The status is fixed at Completed, so nothing built from this class ever reports
 * progress.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.getIntColorFromHex
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreviewStatus
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaTypeData
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import io.reactivex.rxjava3.core.Observable
import renvaVia.data.RenvaVia
import java.util.Date

internal data class ConcreteRenvaViaPreview(
    private val event: RenvaVia,
    val gson: Gson,
) : RenvaViaPreview {

    override val renvaViaDescriptor: RenvaViaDescriptor =
        RenvaViaDescriptor(id = event.id, routineId = event.routine_id)

    override val renvaViaTypeDescriptor: RenvaViaTypeDescriptor =
        RenvaViaTypeDescriptor(type = event.event_type, routineType = event.routine_type)

    /**
     * The JSON is parsed eagerly in the initializer, so malformed data makes Gson throw while the
     * preview is being created, not when the data is first read.
     */
    override val renvaViaTypeData: RenvaViaTypeData = RenvaViaTypeData(
        type = event.event_type,
        routineType = event.routine_type,
        data = gson.fromJson(
            event.dynamic_event_data,
            object : TypeToken<Map<String, Any>?>() {}.type
        ),
    )

    override val routineTypeDescriptor: RoutineTypeDescriptor =
        RoutineTypeDescriptor(id = event.routine_type)

    override val childDescriptor: ChildDescriptor = ChildDescriptor(id = event.child_id)

    override val centreDescriptor: CentreDescriptor = CentreDescriptor(id = event.centre_id)

    override val title: String = event.title

    override val description: String = event.description

    override val occurredAt: Date = event.occurred_at

    /**
     * A missing colour stays null and skips hex conversion; only a present hex string is turned
     * into a colour int.
     */
    override val detailColor: Int? = event.detail_colour?.getIntColorFromHex()

    override val detailMedium: MediumPreview? = event.detail_medium?.getConcreteMediumPreview()

    override val abilities: RenvaViaAbilities = RenvaViaAbilities(event.permissions)

    /**
     * Emits Completed once and then completes, because a preview built from a stored row has no
     * pending state.
     */
    override val statusObservable: Observable<RenvaViaPreviewStatus> =
        Observable.just(RenvaViaPreviewStatus.Completed)

    /**
     * True whenever any notification-enabled timestamp is present; the timestamp's value is not
     * checked.
     */
    override val notificationSent: Boolean = event.notification_enabled_at != null
}
