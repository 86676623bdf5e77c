/*
 * Builds a list cell from the standard_cell layout and wraps its content in a veil, so skeleton
 * placeholders can cover it while loading. The cell's content layout is moved out of the cell and
 * handed to the veil, which the cell now holds in its place. Once the cell is attached, its bound
 * view model drives the veil. A loading view state veils or unveils it, and changes in which
 * fields are present make it redraw its skeleton.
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

class SkeletonableStandardCellViewHolder(itemView: View) : StandardCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<StandardCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StandardCellViewModel> {
            val view = layoutInflater.inflate(R.layout.standard_cell, parent, false)
            // The holder wraps the rearranged cell, so its normal binding fills the views that the
            // veil now contains.
            val viewHolder = StandardCellViewHolder(view)
            val cell = viewHolder.itemView as StandardCell

            //    force inflate the veilable
            val binding = DefaultVeilableBinding.bind(
                layoutInflater.inflate(R.layout.default_veilable, cell, false)
            )
            //    rearrange the views
            //    take the layout out of the hierarchy
            cell.removeView(cell.binding.layout)
            //    pop the veilable in
            cell.addView(binding.veil)
            //    dump the layout full of StandardCell views as the Veilable
            binding.veil.setLayout(cell.binding.layout)

            // Both subscriptions switch to the newest view model and end through bindToLifecycle.
            // In the first, skip(1) drops each field's initial presence value, so binding a fresh
            // model causes no redraw. A later title going from present to absent does cause one.
            cell.onAttachedToWindowCallback = { cell ->
                cell.viewModelObservable
                    .switchMap { viewModel ->
                        Observable.merge(
                            viewModel.titleObservable.map { it.isPresent() }.distinctUntilChanged()
                                .skip(1),
                            viewModel.subtitleObservable.map { it.isPresent() }
                                .distinctUntilChanged().skip(1),
                            viewModel.avatarImageObservable.map { it.isPresent() }
                                .distinctUntilChanged().skip(1)
                        )
                    }
                    .bindToLifecycle(cell)
                    .subscribe { binding.veil.invalidateVeil() }

                cell.viewModelObservable
                    .switchMap { viewModel -> viewModel.viewStateObservable }
                    .map { it == ViewState.Loading }
                    .distinctUntilChanged()
                    .bindToLifecycle(cell)
                    .subscribe { loading ->
                        if (loading) binding.veil.veil() else binding.veil.unVeil()
                    }
            }

            return viewHolder
        }
    }
}
