/*
 * Supplies a fixed layout resource id, and prepareView runs the optional setup closure on the
 * given view, doing nothing when the closure is null.
 */
package renlabex.ui.base.viewmodel.cell

import android.view.View
import renlabex.ui.cell.StandardAccessoryViewModel

open class StandardLayoutAccessoryViewModel(private val layoutResourceId: Int, private val prepareViewClosure: ((view: View) -> Unit)?): StandardAccessoryViewModel {
    override fun layoutResourceId(): Int = layoutResourceId

    override fun prepareView(view: View) {
        prepareViewClosure?.invoke(view)

    }
}
