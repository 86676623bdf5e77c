/*
 * Renders one story activity row, with a title, a subtitle, a date and an avatar, from a reactive
 * view model. Assigning viewModel pushes the model into a BehaviorRelay. On each attach, every
 * field stream of the current model is bound to its view until the view's lifecycle ends. The
 * binding is set up in onFinishInflate, and it must exist before onAttachedToWindow reads it.
 */
package com.renlabex.education.android.ui.story.activity

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.StoryActivityDetailCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class StoryActivityDetailCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_StoryActivityDetailCell(context, attrs, defStyleAttr) {

    lateinit var binding: StoryActivityDetailCellBinding

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * The relay starts out empty, so it holds a value from the start. Null is stored as an empty
     * Optional because Rx relays cannot carry null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StoryActivityDetailCellViewModel>>(Optional.empty())
    var viewModel: StoryActivityDetailCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Empty values are filtered out here. Setting viewModel to null therefore emits nothing, and
     * the switchMap chains keep following the last non-null model.
     */
    internal val viewModelObservable: Observable<StoryActivityDetailCellViewModel> = viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = StoryActivityDetailCellBinding.bind(this)
    }

    /**
     * Bindings are rebuilt on each attach and released by bindToLifecycle when the view's
     * lifecycle ends, so reattaching does not stack up duplicate subscriptions.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's stream when a new model arrives. This way a
        // recycled cell stops showing updates from its old item.
        viewModelObservable.switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        // An empty bold flag is skipped and the current text appearance is kept. A true flag
        // selects the small title style, and false selects the medium body style.
        viewModelObservable.switchMap { it.titleBoldObservable }
            .filterNull()
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isBold ->
                if (isBold) {
                    TextViewCompat.setTextAppearance(binding.title, R.style.TextAppearance_Education_TitleSmall)
                } else {
                    TextViewCompat.setTextAppearance(binding.title, R.style.TextAppearance_Education_BodyMedium)
                }
            }

        viewModelObservable.switchMap { it.subtitleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        viewModelObservable.switchMap { it.dateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.date)

        viewModelObservable.switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)
    }
}
