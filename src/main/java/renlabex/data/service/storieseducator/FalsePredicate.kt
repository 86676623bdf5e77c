/*
 * RxJava predicate that passes only false values by negating its input.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.functions.Predicate

internal object FalsePredicate : Predicate<Boolean> {
  override fun test(it: Boolean) = !it
}
