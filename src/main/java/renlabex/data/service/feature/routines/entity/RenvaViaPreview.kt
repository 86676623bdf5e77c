/*
 * Read-only summary of one routine item. It joins the item's identity conversions (item, type,
 * routine type, type data, child, centre) with display fields, a required occurrence date and edit
 * permissions. It also exposes a status stream that reports changes while the item saves.
 */
package renlabex.data.service.feature.routines.entity

import io.reactivex.rxjava3.core.Observable

import java.util.Date

import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.ChildDescriptorConvertible

interface RenvaViaPreview :
    RenvaViaDescriptorConvertible,
    RenvaViaTypeDescriptorConvertible,
    RoutineTypeDescriptorConvertible,
    RenvaViaTypeDataConvertible,
    ChildDescriptorConvertible,
    CentreDescriptorConvertible {

    val title: String?
    val description: String?
    val detailColor: Int?
    val detailMedium: MediumPreview?
    val notificationSent: Boolean?
    val occurredAt: Date
    /**
     * Emits a RenvaViaPreviewStatus value each time the item's saving state changes.
     */
    val statusObservable: Observable<RenvaViaPreviewStatus>
    val abilities: RenvaViaAbilities
}
