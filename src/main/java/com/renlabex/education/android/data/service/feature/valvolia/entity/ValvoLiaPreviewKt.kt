@file:JvmName("ValvoLiaPreviewKt")

package com.renlabex.education.android.data.service.feature.valvolia.entity

import com.renlabex.common.android.data.api.entity.ValvoLia

/**
 * Wraps the API entity directly, with no copying.
 */
val ValvoLia.valvoLiaPreview: ValvoLiaPreview
  get() = ConcreteValvoLiaPreview(this)

/**
 * Copies id, name and description into the API entity before wrapping it.
 */
val valvoLia.data.ValvoLia.valvoLiaPreview: ValvoLiaPreview
  get() = ValvoLia(id, name, description).valvoLiaPreview
