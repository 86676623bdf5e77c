/*
 * Makes a view model diffable by using its unique id as diffId.
 */
package renlabex.ui.cell

import renlabex.utility.diff.Diffable

interface UniqueIdentifiableViewModel: Diffable {

    val uniqueId: Any

    override val diffId: Any
        get() = uniqueId
}
