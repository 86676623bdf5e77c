/*
 * Wraps a standard cell's layout in a veil that shows a loading skeleton. The factory builds a
 * plain StandardCellViewHolder and inflates the veil layout. It moves the cell's own layout into
 * that veil. It also installs an attach callback that watches the cell's current view model. When
 * title, subtitle or avatar presence changes, the veil is redrawn. The view state switches the
 * veil between veiled and unveiled.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.ViewState

class SkeletonableStandardCellViewHolder(itemView: View) :
        StandardCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<StandardCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater,
                                 parent: ViewGroup) = StandardCellViewHolder.newInstance(layoutInflater, parent).apply {
            val cell = itemView as StandardCell

            val veiledBinding = DefaultVeilableBinding.bind(layoutInflater.inflate(R.layout.default_veilable, cell, false))

            // Wrap the cell's original layout inside the veil
            with(cell) {
                // A view can have only one parent, so the layout must be detached from the cell
                // before the veil can take it.
                removeView(binding.layout)
                addView(veiledBinding.veil)
                veiledBinding.veil.setLayout(binding.layout)
                // Runs on every attach, and bindToLifecycle ends both subscriptions at detach, so
                // reattaching does not stack them. In the first stream, skip(1) drops each
                // presence stream's first value after a view model switch, so only later changes
                // trigger a redraw.
                onAttachedToWindowCallback = { attachedCell ->
                    attachedCell.viewModelObservable.switchMap { viewModel ->
                        Observable.merge(
                            viewModel.titleObservable.map { it.isPresent }.distinctUntilChanged().skip(1),
                            viewModel.subtitleObservable.map { it.isPresent }.distinctUntilChanged().skip(1),
                            viewModel.avatarImageObservable.map { it.isPresent }.distinctUntilChanged().skip(1)
                        )
                    }.bindToLifecycle(attachedCell).subscribe {
                        // component visibility changes, invalidate veil to reposition shimmers
                        veiledBinding.veil.invalidateVeil()
                    }

                    attachedCell.viewModelObservable.switchMap { it.viewStateObservable }
                            .map { it == ViewState.Loading }
                            .distinctUntilChanged()
                            .bindToLifecycle(attachedCell)
                            .subscribe { isLoading ->
                                if (isLoading) {
                                    veiledBinding.veil.veil()
                                } else {
                                    veiledBinding.veil.unVeil()
                                }
                            }
                }
            }
        }
    }
}
