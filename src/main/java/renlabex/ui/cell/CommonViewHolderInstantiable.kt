/*
 * Diffable list item that names the factory used to build its holder.
 */
package renlabex.ui.cell

import renlabex.utility.diff.Diffable

interface CommonViewHolderInstantiable<T: Any> : Diffable {

  val viewHolderConstructor: CommonViewHolderConstructor<T>

}
