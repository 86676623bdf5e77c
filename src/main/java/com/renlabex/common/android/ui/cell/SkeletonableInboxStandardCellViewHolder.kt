/*
 * Builds an inbox standard cell view holder whose content sits inside a veil that can show a
 * skeleton. The factory makes the ordinary holder and moves the cell's layout into an inflated
 * veil. On each attach to a window, it subscribes to the cell's view model stream. One stream
 * re-renders the skeleton when the title, subtitle or avatar presence changes, and another veils
 * or unveils by loading state.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.ViewState
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class SkeletonableInboxStandardCellViewHolder(
    itemView: View,
) : InboxStandardCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<InboxStandardCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<InboxStandardCellViewModel> {
            val vh = InboxStandardCellViewHolder.newInstance(layoutInflater, parent)
            // The cast assumes the base factory's item view is an InboxStandardCell.
            val view = vh.itemView as InboxStandardCell
            val binding = DefaultVeilableBinding.bind(
                layoutInflater.inflate(R.layout.default_veilable, view, false)
            )
            // Swap the cell's content for the veil, which then hosts the original layout
            view.removeView(view.binding.layout)
            view.addView(binding.veil)
            // The layout was removed from the cell first because an Android view can have only one
            // parent.
            binding.veil.layout = view.binding.layout
            view.setOnAttachedToWindowCallback { cell ->
                // Re-draw the skeleton whenever a content field appears or disappears
                cell.viewModelObservable
                    .switchMap { viewModel ->
                        Observable.merge(
                            viewModel.titleObservable.map { it.isPresent }.distinctUntilChanged()
                                .skip(1),
                            viewModel.subtitleObservable.map { it.isPresent }.distinctUntilChanged()
                                .skip(1),
                            viewModel.avatarImageObservable.map { it.isPresent }
                                .distinctUntilChanged().skip(1),
                        )
                    }
                    .bindToLifecycle(cell)
                    .subscribe {
                        // The skip(1) drops each new view model's first presence value, so only
                        // later changes redraw.
                        binding.veil.invalidateVeil()
                    }

                cell.viewModelObservable
                    .switchMap {
                        it.viewStateObservable
                    }
                    .map {
                        // Any state other than Loading maps to false, and distinctUntilChanged
                        // stops repeated states from re-veiling.
                        it == ViewState.Loading
                    }
                    .distinctUntilChanged()
                    .bindToLifecycle(cell)
                    .subscribe {
                        if (it) {
                            binding.veil.veil()
                        } else {
                            binding.veil.unVeil()
                        }
                    }
            }

            // The holder returned is the one built by the base factory, now holding the veiled
            // cell.
            return vh
        }
    }
}
