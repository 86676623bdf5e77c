/*
 * Renders one activity-stream row by binding the observables of an ActivityStreamCellViewModel to
 * the child views held in binding. Setting viewModel pushes the value into a BehaviorRelay. Each
 * subscription made in onAttachedToWindow switchMaps over the observable derived from that relay,
 * so a newly assigned view model replaces the previous one's streams. binding must be created in
 * onFinishInflate before the view is attached. Every subscription is tied to the view's lifecycle
 * with bindToLifecycle.
 */
package com.renlabex.common.android.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.ActivityCellBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class ActivityCell @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Hilt_ActivityCell(context, attrs, defStyleAttr) {

    lateinit var binding: ActivityCellBinding

    @Inject
    lateinit var viewDefaults: ViewDefaults

    // The relay starts out holding Optional.empty(), so the getter returns null until a view model
    // is set. It replays its latest value, so a view model assigned before attach is still picked
    // up when the subscriptions are made.
    private val viewModelRelay =
        BehaviorRelay.createDefault<Optional<ActivityStreamCellViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()
    var viewModel: ActivityStreamCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit. onAttachedToWindow reads it, so inflation has to finish first or
        // the read throws.
        binding = ActivityCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old view model's title stream when a new view model arrives, so a
        // reused cell does not keep showing stale text.
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, View.VISIBLE)

        viewModelObservable
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        viewModelObservable
            .switchMap { it.dateObservable }
            .bindToLifecycle(this)
            .bindText(binding.date)

        // distinctUntilChanged skips rebinding when the same avatar value is emitted again.
        viewModelObservable
            .switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)

        // Every state except Disabled enables the layout. distinctUntilChanged avoids writing the
        // same value twice.
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.layout.isEnabled = it }

        viewModelObservable
            .switchMap {
                // While enabled is false, this maps to an empty stream, which unsubscribes from
                // clicks. Taps are only observed while the latest enabled value is true.
                it.enabledObservable.switchMap { enabled -> if (enabled) binding.layout.clicks() else Observable.empty() }
            }
            .bindToLifecycle(this)
            .subscribe {
                // Reads the current property, so the tap goes to whichever view model is set at
                // that moment.
                viewModel?.tapped()
            }

        viewModelObservable
            .switchMap {
                // combineLatest emits nothing until both icon and color have emitted, then emits
                // again whenever either one changes.
                Observable.combineLatest(
                    it.informationIconObservable,
                    it.informationColorObservable
                ) { icon, color -> Pair(icon, color) }
            }
            .bindToLifecycle(this)
            .subscribe { (iconRes, colorRes) ->
                val imageRes = iconRes.unwrap()
                val colorResource = colorRes.unwrap()

                binding.avatarInformationView.setIconAndColor(imageRes, colorResource)
                // The avatar is clipped for the info badge only when an icon resource is present.
                binding.icon.setClipOutCommonAvatarInfoShape(imageRes != null)
            }
    }
}
