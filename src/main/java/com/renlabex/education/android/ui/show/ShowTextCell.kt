/*
 * Custom view that shows one view model's text in a styled text view. Styling is applied once
 * after inflation. The current view model is held in a behavior relay, so each attach to a window
 * replays the latest model. Its text and enabled streams are then switched onto the text view
 * until the view detaches.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.html.StoryStyleProvider
import com.renlabex.education.android.databinding.ShowTextCellBinding
import com.renlabex.education.android.ui.editor.common.setReflectedShadowRadius
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class ShowTextCell
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : Hilt_ShowTextCell(context, attrs, defStyleAttr) {
    lateinit var binding: ShowTextCellBinding

    @Inject
    lateinit var storyStyleProvider: StoryStyleProvider

    // Starts with an empty value, so the relay always holds a value and the non-null assertion in
    // the getter cannot fail before a model is set.
    private val viewModelRelay: BehaviorRelay<Optional<ShowTextViewModel>> =
        BehaviorRelay.createDefault(Optional.empty<ShowTextViewModel>())
    // Emits only models that are actually set, and skips a model equal to the previous one, so
    // rebinding the same model in a recycled cell does not restart its streams.
    private val viewModelObservable: Observable<ShowTextViewModel> =
        viewModelRelay
            .filterNull()
            .distinctUntilChanged()

    var viewModel: ShowTextViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views exist only after inflation. onAttachedToWindow reads binding, so the cell
        // must be inflated from XML before it is attached.
        binding = ShowTextCellBinding.bind(this)

        // Typeface, text colour and (text size px, line height px)
        val (typeface, textColor, sizes) = storyStyleProvider.createDefaultStyles(context, false)
        // The third style component is a pair of text size in pixels and line height in pixels.
        val (textSizePx, lineHeightPx) = sizes
        binding.text.run {
            setTypeface(typeface)
            setTextColor(textColor)
            // The radius is 8 dp converted to pixels, for example 16 px at density 2.0.
            setReflectedShadowRadius(8 * resources.displayMetrics.density)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            // setLineHeight exists only from API 28 (P), so older devices keep the text view's
            // default line spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = lineHeightPx
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // When a new model arrives, switchMap drops the previous model's text stream, so a
        // recycled cell never shows stale text. These subscriptions end on detach and are rebuilt
        // on the next attach.
        viewModelObservable
            .switchMap { it.textObservable }
            .distinctUntilChanged()
            .map { it.toOptional() }
            .bindToLifecycle(this)
            .bindText(binding.text)

        // Follows the current model's enabled stream the same way the text does, switching to the
        // new model's stream whenever the model changes.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.isEnabled = it }
    }
}
