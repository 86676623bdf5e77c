/*
 * A row view showing a story activity summary's title, subtitle and profile image. Its view model
 * sits in a relay, so it can be set or cleared at any time. The bindings made on attach always
 * follow the current view model. The view binding is created in onFinishInflate, which has to run
 * before the view is attached, and viewDefaults is injected by Hilt.
 */
package com.renlabex.education.android.ui.story.activity

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.StoryActivitySummaryCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class StoryActivitySummaryCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: StoryActivitySummaryCellBinding

    /**
     * The relay starts empty. filterNull then holds back all bindings until a view model is set,
     * and ignores a later clear, so the last view model's content stays on screen.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<StoryActivitySummaryCellViewModel>())
    internal val viewModelObservable: Observable<StoryActivitySummaryCellViewModel> = viewModelRelay.filterNull()
    /**
     * Reads the relay's current value; assigning null pushes an empty Optional rather than a null.
     */
    var viewModel: StoryActivitySummaryCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    @Inject
    lateinit var viewDefaults: ViewDefaults

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StoryActivitySummaryCellBinding.bind(this)
    }

    /**
     * Each subscription is bound to the view's lifecycle and stops when it detaches. switchMap
     * drops the old view model's stream once a new one is set, so a reused cell never shows values
     * from its previous model. distinctUntilChanged skips rebinding when a value repeats.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.titleObservable }.distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        viewModelObservable.switchMap { it.subtitleObservable }.distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        viewModelObservable.switchMap { it.avatarImageObservable }.distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)
    }
}
