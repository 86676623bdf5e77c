/*
 * Lets a list item publish, as a stream, which ListItemType it uses.
 */
package com.renlabex.common.android.ui.cell

import io.reactivex.rxjava3.core.Observable

interface ListItemViewModel {
    val listItemTypeObservable: Observable<ListItemType>
}
