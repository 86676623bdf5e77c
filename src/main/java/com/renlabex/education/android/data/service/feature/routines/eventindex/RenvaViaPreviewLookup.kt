/*
 * Picks the preview stored under one fixed descriptor out of each ServiceValues emission.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

import io.reactivex.rxjava3.functions.Function

private class RenvaViaPreviewLookup(
  private val descriptor: RenvaViaDescriptor
) : Function<ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, Optional<RenvaViaPreview>> {

  /**
   * RxJava does not allow null emissions, so the null from a missing key is wrapped by toOptional
   * rather than returned as it is.
   */
  override fun apply(
    values: ServiceValues<RenvaViaDescriptor, RenvaViaPreview>
  ): Optional<RenvaViaPreview> = values.map[descriptor].toOptional()
}
