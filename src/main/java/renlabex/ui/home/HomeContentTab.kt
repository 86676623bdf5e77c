/*
 * Tabs of the home content area, each diffed by its own hash code.
 */
package renlabex.ui.home

import renlabex.utility.diff.Diffable

enum class HomeContentTab : Diffable {
  Stories,
  Moments,
  Notes,
  PlanningCycles,
  Routines;

  override val diffId get() = hashCode()
}
