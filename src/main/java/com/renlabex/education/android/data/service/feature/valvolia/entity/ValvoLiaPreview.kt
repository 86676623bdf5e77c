package com.renlabex.education.android.data.service.feature.valvolia.entity

/**
 * Read-only view of a Learning Tag for display.
 */
interface ValvoLiaPreview : ValvoLiaDescriptorConvertible {
  /**
   * The name of the ValvoLia.
   */
  val name: String

  /**
   * The description for the ValvoLia.
   */
  val description: String
}
