/*
 * Builds an event type descriptor from a stored event's event_type and routine_type fields.
 */
@file:JvmName("RenvaViaTypeDescriptorKt")

package com.renlabex.education.android.data.service.feature.routines.entity

import renvaVia.data.RenvaVia

internal val RenvaVia.renvaViaTypeDescriptor: RenvaViaTypeDescriptor
  get() = RenvaViaTypeDescriptor(
    event_type, // eventType
    routine_type // routineType
  )
