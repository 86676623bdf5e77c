/*
 * Extends the standard cell with an inbox date text and an avatar information badge. Setting
 * inboxViewModel also sets the base cell's model and pushes the value into a replaying relay. When
 * the view attaches, it subscribes to the current model's date, icon and color streams and renders
 * them through the inbox binding.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.StandardCellInboxBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class InboxStandardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : StandardCell(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate, so the cell must be inflated from XML before onAttachedToWindow
     * reads it.
     */
    lateinit var inboxBinding: StandardCellInboxBinding

    /**
     * Starts empty and replays its latest value, so a model set before attachment still reaches
     * the subscriptions made on attach.
     */
    private val inboxViewModelRelay = BehaviorRelay.createDefault<Optional<InboxStandardCellViewModel>>(Optional.empty())
    private val inboxViewModelObservable = inboxViewModelRelay.filterNull()

    var inboxViewModel: InboxStandardCellViewModel?
        get() = inboxViewModelRelay.value?.unwrap()
        set(value) {
            // The base StandardCell gets the same model, and a null value is stored in the relay
            // as an empty Optional.
            viewModel = value
            inboxViewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inboxBinding = StandardCellInboxBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's date stream when a new model arrives, so a stale
        // model cannot overwrite the current text.
        inboxViewModelObservable
            .switchMap { it.dateObservable }
            .bindToLifecycle(this)
            .bindText(inboxBinding.date)

        // combineLatest emits only once both icon and color have emitted, then again on any later
        // change to either.
        inboxViewModelObservable
            .switchMap { viewModel ->
                Observable.combineLatest(
                    viewModel.informationIconObservable,
                    viewModel.informationColorObservable
                ) { a, b -> Pair(a, b) }
            }
            .bindToLifecycle(this)
            .subscribe { (iconOptional, colorOptional) ->
                val icon = iconOptional.unwrap()
                val color = colorOptional.unwrap()

                inboxBinding.avatarInformationView.run {
                    setIconAndColor(icon, color)
                }

                // We only want the original icon view's avatar to be clip out to the avatar information
                // boundaries if the avatar information icon is non-null.
                inboxBinding.icon.run {
                    setClipOutCommonAvatarInfoShape(icon != null)
                }
            }
    }
}
