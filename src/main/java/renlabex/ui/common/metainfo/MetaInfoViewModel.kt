/*
 * Couples a layout resource with an untyped view model for erased receivers.
 */
package renlabex.ui.common.metainfo

interface MetaInfoViewModel {
  val layoutResId: Int
  val innerViewModel: Any

  interface ErasedReceiver {
    var erasedViewModel: Any?
  }
}
