/*
 * Optional content models that StateView passes to its error and empty layouts.
 */
package renlabex.ui.state

import renlabex.ui.ViewStateViewModel

interface StateViewModel: ViewStateViewModel {
  /**
   * A null default means StateView passes no model to that layout's Receiver.
   */
  val errorViewModel: StateContentViewModel? get() = null
  val emptyViewModel: StateContentViewModel? get() = null
}
