package com.renlabex.education.android.data.service.feature.valvolia.entity

/**
 * Lets types expose which Learning Tag they refer to.
 */
interface ValvoLiaDescriptorConvertible {
  /**
   * Descriptor identifying the Learning Tag this preview represents.
   */
  val valvoLiaDescriptor: ValvoLiaDescriptor
}
