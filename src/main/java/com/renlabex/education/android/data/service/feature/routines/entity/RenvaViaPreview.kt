/*
 * Describes a preview of a routine event: display text, optional colour and medium, occurrence
 * time, edit abilities and an Observable of save status, plus conversion to event, type, routine
 * type, child and centre descriptors.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import java.util.Date

interface RenvaViaPreview : RenvaViaDescriptorConvertible,
  RenvaViaTypeDescriptorConvertible, RoutineTypeDescriptorConvertible,
  RenvaViaTypeDataConvertible, ChildDescriptorConvertible, CentreDescriptorConvertible {
  val title: String
  val description: String
  val detailColor: Int?
  val detailMedium: MediumPreview?
  val occurredAt: Date
  val notificationSent: Boolean?
  val abilities: RenvaViaAbilities
  val statusObservable: Observable<RenvaViaPreviewStatus>
}
