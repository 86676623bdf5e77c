/*
 * Gives true when either of two booleans is true, as an RxJava BiFunction.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.BiFunction

object OrCombiner :
  BiFunction<Boolean, Boolean, Boolean> {

  override fun apply(a: Boolean, b: Boolean): Boolean =
    a || b

}
