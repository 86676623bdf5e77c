package com.renlabex.common.android.data.analytics

import android.os.Bundle

/**
 * FirebaseEvent contains all of the parts necessary to track this event against Firebase
 */
internal interface FirebaseEvent {
  /**
   * The name is sanitized again by the tracker before logging, so implementations may return it
   * unsanitized.
   */
  val eventName: String
  val eventParameters: Bundle?
}
