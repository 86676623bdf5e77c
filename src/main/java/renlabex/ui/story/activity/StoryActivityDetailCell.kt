/*
 * Displays one story activity entry. The current view model is held in a relay that replays its
 * latest value. On each attach, the view binds the title, bold flag, subtitle, date and avatar
 * streams to child views. The binding must be created in onFinishInflate before attach runs.
 * Subscriptions end with the view's lifecycle, so every re-attach subscribes again from the stored
 * view model.
 */
package renlabex.ui.story.activity

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.StoryActivityDetailCellBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class StoryActivityDetailCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): Hilt_StoryActivityDetailCell(context, attrs, defStyleAttr) {

    @Inject lateinit var viewDefaults: ViewDefaults

    lateinit var binding: StoryActivityDetailCellBinding

    /**
     * Starts empty, so the getter returns null before any assignment. As a BehaviorRelay, it hands
     * the latest view model to the subscriptions made on each attach.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StoryActivityDetailCellViewModel>>(Optional.empty())

    /**
     * Drops the empty state, so no binding emits until a view model is set.
     */
    internal val viewModelObservable: Observable<StoryActivityDetailCellViewModel> = viewModelRelay.filterNull()

    var viewModel: StoryActivityDetailCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StoryActivityDetailCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous view model's stream when a new one is assigned, as happens
        // on rebind. Old data then cannot overwrite the new item's text.
        viewModelObservable.switchMap {
            it.titleObservable
        }.distinctUntilChanged().bindToLifecycle(this).bindText(binding.title, 0)

        // An empty flag is skipped, so the last applied style stays. distinctUntilChanged avoids
        // applying the same text appearance again.
        viewModelObservable.switchMap {
            it.titleBoldObservable
        }.filterNull().distinctUntilChanged().bindToLifecycle(this).subscribe { boldStyle ->
            if (boldStyle) {
                TextViewCompat.setTextAppearance(binding.title,
                    R.style.TextAppearance_Education_TitleSmall)
            } else {
                TextViewCompat.setTextAppearance(binding.title,
                    R.style.TextAppearance_Education_BodyMedium)
            }
        }

        viewModelObservable.switchMap {
            it.subtitleObservable
        }.distinctUntilChanged().bindToLifecycle(this).bindText(binding.subtitle)

        viewModelObservable.switchMap {
            it.dateObservable
        }.distinctUntilChanged().bindToLifecycle(this).bindText(binding.date)

        viewModelObservable.switchMap {
            it.avatarImageObservable
        }.distinctUntilChanged().bindToLifecycle(this).bindProfileImage(binding.icon, viewDefaults = viewDefaults)
    }
}
