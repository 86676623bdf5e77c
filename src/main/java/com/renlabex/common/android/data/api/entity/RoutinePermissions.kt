/*
 * Holds a nullable edit flag; default sets false, defaultEditable true.
 */
package com.renlabex.common.android.data.api.entity

data class RoutinePermissions(
  val edit: Boolean?
) {
  companion object {
    val default = RoutinePermissions(false)
    val defaultEditable = RoutinePermissions(true)
  }
}
