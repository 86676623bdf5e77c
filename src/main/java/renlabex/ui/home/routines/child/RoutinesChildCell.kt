/*
 * Renders a routine child row from an observable view model. Assigning viewModel pushes the model
 * into a relay, and each attach to a window subscribes streams that switch to the latest model's
 * observables for the texts, dimming, avatar, badge, enabled states and information icon. Every
 * subscription is bound to the view lifecycle, so it ends when the view is detached and is rebuilt
 * on the next attach. binding is created in onFinishInflate and must exist before
 * onAttachedToWindow runs. Taps on the row and on the add button read the current model once per
 * tap.
 */
package renlabex.ui.home.routines.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.RoutinesChildCellBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.base.EducationViewDefaults
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

@AndroidEntryPoint
class RoutinesChildCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Hilt_RoutinesChildCell(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    lateinit var binding: RoutinesChildCellBinding

    private var onAttachedToWindowCallback: ((RoutinesChildCell) -> Unit)? = null

    /**
     * The relay starts empty, and Optional lets a null model be stored. filterNull passes only
     * present models, so no view is touched until a model is set.
     */
    private val viewModelRelay: BehaviorRelay<Optional<RoutinesChildCellViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<RoutinesChildCellViewModel> =
        viewModelRelay.filterNull()

    /**
     * Read once at construction. It decides in onFinishInflate whether the add button is shown.
     */
    private val isTablet = resources.getBoolean(R.bool.is_tablet)

    init {
        // The layout editor performs no injection, so defaults are assigned here to keep the
        // lateinit property initialized for preview.
        if (isInEditMode) {
            viewDefaults = EducationViewDefaults
        }
    }

    private val textColorPrimary: Int
    private val textColorSecondary: Int
    init {
        intArrayOf(
            android.R.attr.textColorPrimary,
            android.R.attr.textColorSecondary
        ).let { attrs ->
            context.theme.obtainStyledAttributes(attrs).let {
                // A missing theme attribute yields 0. The typed array is recycled only after both
                // colors are copied out, and the indices follow the attribute array order
                // (primary, then secondary).
                val colors = IntArray(attrs.size) { index -> it.getColor(index, 0) }
                it.recycle()
                textColorPrimary = colors[0]
                textColorSecondary = colors[1]
            }
        }
    }

    /**
     * Setting null emits an empty Optional, which filterNull drops, so the views keep showing the
     * last model's values.
     */
    var viewModel: RoutinesChildCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = RoutinesChildCellBinding.bind(this)

        // On phones the add button is hidden, but its bindings below still run.
        if (!isTablet) {
            binding.add.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's title stream when a new model arrives, so a stale
        // model cannot overwrite the texts.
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

        // A dimmed row shows the icon at 40% opacity, for example true gives 0.4 and false gives
        // 1.
        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .bindToLifecycle(this)
            .subscribe { binding.icon.alpha = if (it) 0.4F else 1F }

        // distinctUntilChanged skips repeated flags, so the text color is only reset when dimming
        // actually changes.
        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.title.setTextColor(if (it) textColorSecondary else textColorPrimary)
            }

        viewModelObservable
            .switchMap { it.alphaOutObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.subtitle.setTextColor(if (it) textColorSecondary else textColorPrimary)
            }

        viewModelObservable
            .switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)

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

        // Each click takes the current model and its first menu model, so each click shows at most
        // one popup. A new click cancels a lookup that is still pending.
        binding.add.clicks()
            .switchMap {
                viewModelObservable
                    .take(1)
                    .switchMap { it.fastCreateMenuViewModelObservable }
                    .take(1)
            }
            .bindToLifecycle(this)
            .subscribe { it.showPopupMenu(binding.add) }

        // The throttle is applied after the model lookup. A tap within 500 ms of the last passed
        // tap is dropped, timed on the main thread.
        binding.root.clicks()
            .switchMap { viewModelObservable.take(1) }
            .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { it.tapped() }

        viewModelObservable
            .switchMap {
                // combineLatest emits nothing until both the icon and the color have each emitted
                // once. After that, a change in either one re-applies the pair.
                Observable.combineLatest(
                    it.informationIconObservable,
                    it.informationColorObservable,
                    BiFunction { a: Optional<ImageSource>, b: Optional<ColorSource> -> Pair(a, b) }
                )
            }
            .bindToLifecycle(this)
            .subscribe { (icon, iconColor) ->
                val iconSource = icon.unwrap()
                binding.avatarInformationView.setIconAndColor(iconSource, iconColor.unwrap())
                // The avatar is clipped for the information badge shape only while an information
                // icon is present.
                binding.icon.clipOutCommonAvatarInfoShape = iconSource != null
            }

        onAttachedToWindowCallback?.invoke(this)
    }
}
