/*
 * Implemented by anything that can expose its event type data.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RenvaViaTypeDataConvertible {
  val renvaViaTypeData: RenvaViaTypeData
}
