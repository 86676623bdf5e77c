/*
 * Extends the standard cell with inbox extras: a date label and an avatar information badge, both
 * driven by an inbox view model. Setting inboxViewModel also sets the base viewModel and pushes
 * the model into a relay. When the view attaches, subscriptions switch to the latest model's
 * streams, bind them to the date text and the badge, and are tied to the view's lifecycle. The
 * binding is created in onFinishInflate, which must run before attachment because both
 * subscriptions read inboxBinding.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.databinding.StandardCellInboxBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

/**
 * Wrapper for InboxStandardCell layout/behaviour
 */
class InboxStandardCell @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
                                                  defStyleAttr: Int = 0) :
    StandardCell(context, attrs, defStyleAttr) {

    lateinit var inboxBinding: StandardCellInboxBinding

    /**
     * Holds the current model as an Optional that starts empty, so the getter and attach-time
     * subscribers read the latest value.
     */
    private val inboxViewModelSubject = BehaviorRelay.createDefault<Optional<InboxStandardCellViewModel>>(Optional.empty())

    private val inboxViewModelObservable = inboxViewModelSubject.filterNull()

    var inboxViewModel: InboxStandardCellViewModel?
        get() = inboxViewModelSubject.value?.unwrap()
        set(value) {
            // The base cell receives the same object, so one assignment drives both the standard
            // and the inbox bindings.
            viewModel = value
            inboxViewModelSubject.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inboxBinding = StandardCellInboxBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        inboxViewModelObservable
            .switchMap { it.dateObservable }
            .bindToLifecycle(this)
            .bindText(inboxBinding.date)

        // combineLatest emits only after both the icon and the color streams have emitted, then
        // again on each change; switchMap drops the previous model's streams when a new model
        // arrives.
        inboxViewModelObservable
            .switchMap { viewModel ->
                Observable.combineLatest(viewModel.informationIconObservable, viewModel.informationColorObservable,
                    BiFunction<Optional<ImageSource>, Optional<ColorSource>, Pair<Optional<ImageSource>, Optional<ColorSource>>>
                    { imageSource, optionalColorSource ->
                        Pair(imageSource, optionalColorSource)
                    })
            }
            .bindToLifecycle(this)
            .subscribe { (optionalImageSource, optionalOverrideColor) ->
                val imageSource = optionalImageSource.unwrap()
                val overrideColor = optionalOverrideColor.unwrap()

                inboxBinding.avatarInformationView.setIconAndColor(imageSource, overrideColor)
                // Clipping for the badge shape is on only while an icon is shown.
                inboxBinding.icon.clipOutCommonAvatarInfoShape = imageSource != null
            }
    }
}
