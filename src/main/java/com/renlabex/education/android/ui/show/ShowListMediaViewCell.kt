/*
 * A frame-layout cell that holds a ShowListMediaViewModel in a relay and, while attached to a
 * window, pushes the current model into its media view. The relay starts empty and filterNull
 * holds back that empty value, so nothing reaches the media view until a model is set. The
 * subscription reads binding, which is assigned in onFinishInflate, so inflation must finish
 * before the view is attached.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.ShowListMediaViewCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

internal class ShowListMediaViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ShowListMediaViewCellBinding

    private val viewModelRelay: BehaviorRelay<Optional<ShowListMediaViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val viewModelObservable: Observable<ShowListMediaViewModel> =
        viewModelRelay.filterNull()

    /**
     * Setting a new model emits it through the relay, which re-binds the media view immediately if
     * the cell is attached.
     */
    var viewModel: ShowListMediaViewModel
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ShowListMediaViewCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The subscription is bound to this view's lifecycle. Because the relay replays its latest
        // value, re-attaching re-applies the current model.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                binding.media.setViewModel(it)
            }
    }
}
