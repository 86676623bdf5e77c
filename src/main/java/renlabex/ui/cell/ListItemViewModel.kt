/*
 * Lets a list item report its ListItemType as a stream.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable

interface ListItemViewModel {

  val listItemTypeObservable: Observable<ListItemType>
}
