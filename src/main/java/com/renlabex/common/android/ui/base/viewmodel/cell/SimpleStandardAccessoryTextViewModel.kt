/*
 * Accessory model backed by a title stream; it inflates the label layout and binds itself to the
 * StandardAccessoryTextView that displays the title.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.view.View
import com.renlabex.common.android.R
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

class SimpleStandardAccessoryTextViewModel(
    override val titleObservable: Observable<Optional<out CharSequence>>
) : StandardAccessoryTextViewModel {

    override fun layoutResourceId() = R.layout.standard_label_accessory

    /**
     * The view passed must be a StandardAccessoryTextView, otherwise the cast throws.
     */
    override fun prepareView(view: View) {
        (view as StandardAccessoryTextView).viewModel = this
    }
}
