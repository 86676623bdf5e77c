/*
 * A custom view that shows one activity stream entry from an ActivityStreamCellViewModel held in a
 * BehaviorRelay. The binding is created when inflation finishes, before attaching. On attach, the
 * text, avatar, enabled state, taps and information badge are each driven by streams switched onto
 * the current model. Subscriptions are tied to the view's lifecycle, so each attach subscribes
 * anew.
 */
package renlabex.ui.activity

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import renlabex.databinding.ActivityCellBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional
import javax.inject.Inject

@AndroidEntryPoint
internal class ActivityCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): Hilt_ActivityCell(context, attrs, defStyleAttr) {
    /**
     * Starts empty so the cell can exist before a model is assigned; assigning null stores empty
     * again.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ActivityStreamCellViewModel>())

    var viewModel: ActivityStreamCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Emits only present models, so the empty default or a cleared cell sends nothing downstream.
     */
    internal val viewModelObservable: Observable<ActivityStreamCellViewModel> = viewModelRelay.filterNull()

    lateinit var binding: ActivityCellBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.binding = ActivityCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's streams when a recycled cell gets a new model, so
        // stale values never reach these views.
        viewModelObservable.switchMap { it.titleObservable }.bindToLifecycle(this).bindText(binding.title, 0)
        viewModelObservable.switchMap { it.subtitleObservable }.bindToLifecycle(this).bindText(binding.subtitle)
        viewModelObservable.switchMap { it.dateObservable }.bindToLifecycle(this).bindText(binding.date)

        viewModelObservable.switchMap { it.avatarImageObservable }.distinctUntilChanged().bindToLifecycle(this).bindProfileImage(binding.icon, viewDefaults = viewDefaults)

        // The layout is enabled for every view state except Disabled.
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.layout.isEnabled = it }

        // Clicks pass only while the model's enabled stream last emitted true; false switches to
        // an empty stream.
        viewModelObservable
            .switchMap { viewModel -> viewModel.enabledObservable.switchMap { if (it) binding.layout.clicks() else Observable.empty() } }
            .bindToLifecycle(this)
            .subscribe { viewModel?.tapped() }

        // combineLatest emits only after both the icon and the color have emitted at least once.
        viewModelObservable.switchMap { viewModel ->
            Observable.combineLatest(viewModel.informationIconObservable, viewModel.informationColorObservable) { a, b -> Pair(a, b) }}
            .bindToLifecycle(this).subscribe { (icon, color) ->
                val iconDrawableId = icon.unwrap()
                val color = color.unwrap()
                binding.avatarInformationView.setIconAndColor(iconDrawableId, color)
                // The avatar is clipped for the badge only when an icon id is present.
                binding.icon.clipOutCommonAvatarInfoShape = iconDrawableId != null
            }
    }
}
