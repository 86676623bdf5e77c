/*
 * A list cell that shows one child's routine row. The owner assigns a view model, which goes into
 * a relay, and each reactive stream of that view model is bound to a child view when the cell is
 * attached. Taps on the row and on the add button are sent back to the current view model. The
 * binding must exist from inflation before attachment, and these subscriptions are tied to the
 * view's lifecycle.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.RoutinesChildCellBinding
import com.renlabex.education.android.ui.base.EducationViewDefaults
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class RoutinesChildCell @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    Hilt_RoutinesChildCell(context, attrs, defStyleAttr) {

    /**
     * Reading returns the relay's latest value. Assigning null stores an empty Optional, which
     * viewModelObservable skips, so the views keep the last non-null model's values.
     */
    var viewModel: RoutinesChildCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }
    /**
     * BehaviorRelay replays its latest value, so streams built on attach still get a view model
     * that was set earlier.
     */
    private val viewModelRelay: BehaviorRelay<Optional<RoutinesChildCellViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Assigned in onFinishInflate, so the cell must come from XML inflation before it is attached,
     * or onAttachedToWindow throws on access.
     */
    lateinit var binding: RoutinesChildCellBinding

    private var onAttachedToWindowCallback: ((RoutinesChildCell) -> Unit)? = null

    @Inject lateinit var viewDefaults: ViewDefaults

    init {
        // Layout previews get a fixed defaults object so that viewDefaults is set there too.
        if (isInEditMode) viewDefaults = EducationViewDefaults
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = RoutinesChildCellBinding.bind(this)

        if (!isTablet) {
            // The add button is only shown on tablets
            binding.add.visibility = View.GONE
        }
    }

    /**
     * Every subscription goes through bindToLifecycle(this), which ends it with the view's
     * lifecycle. Each attach therefore builds a fresh set, and switchMap moves each binding to a
     * newly set view model.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        viewModelObservable
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        viewModelObservable
            .switchMap { it.captionTitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.caption)

        // Dims the avatar to 0.4 alpha while the row is faded out and restores full opacity
        // otherwise.
        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .bindToLifecycle(this)
            .subscribe { binding.icon.alpha = (if (it) 0.4f else 1f) }

        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.title.setTextColor(if (it) textColorSecondary else textColorPrimary) }

        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.subtitle.setTextColor(if (it) textColorSecondary else textColorPrimary) }

        viewModelObservable
            .switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(
                imageView = binding.icon,
                viewDefaults = viewDefaults,
            )

        // The badge receives the whole view model rather than a single stream.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { binding.badge.viewModel = it }

        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.root.isEnabled = it }

        viewModelObservable
            .switchMap { it.fastCreateEnabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.add.isEnabled = it }

        // Each tap reads the current view model once and then its menu once, so one tap opens one
        // popup. With switchMap, a new tap drops a lookup that has not finished.
        binding.add.clicks()
            .switchMap {
                viewModelObservable
                    .take(1)
                    .switchMap { it.fastCreateMenuViewModelObservable }
                    .take(1)
            }
            .bindToLifecycle(this)
            .subscribe { menuViewModel -> menuViewModel.showPopupMenu(binding.add) }

        // Only the first tap within 500 ms is passed on to the view model
        binding.root.clicks()
            .switchMap { viewModelObservable.take(1) }
            .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { it.tapped() }

        // combineLatest emits nothing until both the icon and the color have emitted, then emits
        // again whenever either one changes.
        viewModelObservable
            .switchMap { parentViewModel ->
                Observable.combineLatest(
                    parentViewModel.informationIconObservable,
                    parentViewModel.informationColorObservable,
                    BiFunction { icon, color -> icon to color },
                )
            }
            .bindToLifecycle(this)
            .subscribe { (icon, color) ->
                binding.avatarInformationView.setIconAndColor(
                    icon = icon.unwrap(),
                    color = color.unwrap(),
                )

                // The avatar is clipped around the information badge only when an icon is present.
                binding.icon.setClipOutCommonAvatarInfoShape(icon.unwrap() != null)
            }

        onAttachedToWindowCallback?.invoke(this)
    }

    /**
     * Property initializers and init blocks run in declaration order during construction, so this
     * value and the colors below are ready before inflation or attachment.
     */
    private val isTablet = resources.getBoolean(R.bool.is_tablet)

    private val textColorPrimary: Int
    private val textColorSecondary: Int

    init {
        // Get standard colors (used for dynamically coloring title and subtitle text)
        val attributes = context.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary,
            ),
        )

        // Index 0 is textColorPrimary and index 1 is textColorSecondary, matching the attribute
        // array above. A missing attribute falls back to 0.
        val colors = IntArray(2) {
            attributes.getColor(it, 0)
        }
        // The TypedArray is recycled after the colors are copied out, so it is not read again.
        attributes.recycle()

        textColorPrimary = colors[0]
        textColorSecondary = colors[1]
    }
}
