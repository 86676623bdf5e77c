/*
 * RxJava predicate that passes only true values by returning its input unchanged.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.functions.Predicate

internal object TruePredicate : Predicate<Boolean> {
  override fun test(it: Boolean) = it
}
