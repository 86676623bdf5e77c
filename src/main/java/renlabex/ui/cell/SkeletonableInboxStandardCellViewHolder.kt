/*
 * Builds an inbox cell view holder whose layout sits inside a veil that follows the bound view
 * model. The companion creates the regular holder, puts the veil in place of the cell's layout,
 * and registers an attach callback. On each attach, two subscriptions follow the latest view
 * model: one redraws the veil when content presence changes, the other veils during Loading.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.ViewState
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class SkeletonableInboxStandardCellViewHolder(itemView: View) : InboxStandardCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<InboxStandardCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<InboxStandardCellViewModel> {
            return InboxStandardCellViewHolder.newInstance(layoutInflater, parent)
                .also { viewHolder ->
                    // Replace the layout with a veil that wraps it
                    val inboxStandardCell = viewHolder.itemView as InboxStandardCell
                    // Inflates the veil without attaching it, so it can take the layout's place in
                    // the cell below.
                    val binding = DefaultVeilableBinding.bind(
                        layoutInflater.inflate(
                            R.layout.default_veilable,
                            inboxStandardCell,
                            false
                        )
                    )
                    inboxStandardCell.let {
                        // Removes the layout so the cell holds only the veil; setLayout then gives
                        // the layout to the veil.
                        it.removeView(inboxStandardCell.binding.layout)
                        it.addView(binding.veil)
                    }
                    binding.veil.setLayout(inboxStandardCell.binding.layout)

                    // Runs on every attach and is tied to the cell's lifecycle through
                    // bindToLifecycle. switchMap drops the previous view model's streams when a
                    // new one arrives. skip(1) ignores each stream's first presence value, so a
                    // title emitting empty and then a string calls invalidateVeil only once, for
                    // the change to present.
                    inboxStandardCell.onAttachedToWindowCallback = { cell ->
                        // Set the veil to skeleton according to the state
                        // if data being loaded then veil else unveil
                        val vmObserver = cell.viewModelObservable

                        vmObserver
                            .switchMap { viewModel ->
                                Observable.merge(
                                    viewModel.titleObservable.map { it.isPresent }.distinctUntilChanged().skip(1),
                                    viewModel.subtitleObservable.map { it.isPresent }.distinctUntilChanged().skip(1),
                                    viewModel.avatarImageObservable.map { it.isPresent }.distinctUntilChanged().skip(1)
                                )
                            }
                            .bindToLifecycle(cell)
                            .subscribe {
                                // Invalidate so it renders to new layout
                                binding.veil.invalidateVeil()
                            }
                        vmObserver
                            .switchMap { it.viewStateObservable }
                            .map { it == ViewState.Loading }
                            .distinctUntilChanged()
                            .bindToLifecycle(cell)
                            .subscribe {
                                // distinctUntilChanged makes Loading, Loading, Normal veil once
                                // and then unveil once; any state other than Loading unveils.
                                if (it) binding.veil.veil() else binding.veil.unVeil()
                            }
                    }
                }
        }
    }
}
