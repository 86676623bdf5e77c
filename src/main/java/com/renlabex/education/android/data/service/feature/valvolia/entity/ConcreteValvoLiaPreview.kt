package com.renlabex.education.android.data.service.feature.valvolia.entity

import com.renlabex.common.android.data.api.entity.ValvoLia

/**
 * Default implementation of [ValvoLiaPreview] used to wrap a [ValvoLia] instance.
 */
data class ConcreteValvoLiaPreview(
  val valvoLia: ValvoLia,
) : ValvoLiaPreview {
  /**
   * Reads through to the wrapped tag on every access, so edits to it show here.
   */
  override val name: String
    get() = valvoLia.name

  override val description: String
    get() = valvoLia.description

  /**
   * Builds a fresh descriptor from the tag id each time.
   */
  override val valvoLiaDescriptor: ValvoLiaDescriptor
    get() = ValvoLiaDescriptor(valvoLia.id)
}
