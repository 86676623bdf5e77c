/*
 * Keeps a rich-text editor field and an EditorTextInputViewModel in sync in both directions. The
 * view model is pushed in through a relay. On attach, each of its streams (initial text, hint,
 * focus requests, tool toggles, drop-cursor offsets, drag state and paste support) is switched
 * onto the latest view model and drives the field. The field's text, style, focus and paste events
 * go the other way: each is paired with the current view model and sent to it. Styles are applied
 * in onFinishInflate, so the binding exists before attach, and every subscription ends with the
 * view's lifecycle.
 */
package com.renlabex.education.android.ui.editor.common

import android.text.Spannable
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.data.html.StoryStyleProvider
import com.renlabex.education.android.data.html.StoryStyleProviderImpl
import com.renlabex.education.android.databinding.EditorInputBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import org.wordpress.aztec.AztecTextFormat

/**
 * Removes every span of the reified type T from the start to the end of the text.
 */
inline fun <reified T> Spannable.removeSpansOfType(type: Class<T>) {
    this.getSpans(0, this.length, T::class.java).forEach {
        removeSpan(it)
    }
}

/**
 * The isTitle override picks title or body styling, and subclasses can override viewModel.
 */
@AndroidEntryPoint
open class EditorTextInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_EditorTextInputCell(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate; the holder reads binding.text when it draws snapshots, so it
     * must not be used before inflation finishes.
     */
    lateinit var binding: EditorInputBinding

    @Inject lateinit var storyStyleProvider: StoryStyleProvider

    open val isTitle = false

    /**
     * Empty until a view model is set, so the viewModel getter returns null until then.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorTextInputViewModel>>(Optional.empty())
    open var viewModel: EditorTextInputViewModel?
        get() = viewModelRelay.value!!.unwrap
        set(value) {
            viewModelRelay.accept(value.toOptional)
        }

    /**
     * distinctUntilChanged stops a rebind from restarting every stream when the same view model is
     * set again.
     */
    protected val viewModelObservable: Observable<EditorTextInputViewModel> =
        viewModelRelay.filterNull().distinctUntilChanged()

    init {
        // In the layout editor preview the provider is built directly from the context, so
        // onFinishInflate can still style the field.
        if (isInEditMode) {
            storyStyleProvider = StoryStyleProviderImpl(context)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorInputBinding.bind(this)
        // Destructures the defaults into typeface, colour and a nested pair of text size and line
        // height, both in pixels.
        val (typeface, textColor, sizes) = storyStyleProvider.createDefaultStyles(context, isTitle)
        val (textSize, lineHeight) = sizes

        binding.text.typeface = typeface
        binding.text.setTextColor(textColor)
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // The lineHeight setter only exists from API 28, so older devices keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.text.lineHeight = lineHeight
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.text.isLongClickable = false
        // Added on every attach and removed on detach, so re-attaching never registers the watcher
        // twice.
        binding.text.addTextChangedListener(textChangedListener)

        // setup initial text

        viewModelObservable.switchMap { it.initialTextObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.setInitialText(it) }

        // set showSoftInputOnFocus

        viewModelObservable.map { it.showSoftInputOnFocus }
            .bindToLifecycle(this)
            .subscribe { binding.text.showSoftInputOnFocus = it }

        // automatically update viewmodels when text changes

        binding.text.textChanges()
            .skipInitialValue()
            .observeOn(AndroidSchedulers.mainThread())
            .map { binding.text.editableText }
            .map { it as? Spanned ?: SpannedString(it) }
            .switchMap { spanned -> viewModelObservable.take(1).map { vm -> vm to spanned } }
            .bindToLifecycle(this)
            .subscribe { (vm, spanned) -> vm.update(spanned) }

        // update format tools when selection changes

        viewModelObservable.switchMap { vm ->
            var isFirst = true
            // isFirst is declared inside the switchMap lambda, so it resets for each new view
            // model. Only the first style emission after a bind skips the write-back.
            binding.text.appliedStylesInSelectionObservable
                .map { Triple(vm, it, isFirst) }
                .doOnNext { isFirst = false }
        }.bindToLifecycle(this)
            .subscribe { (vm, formats, isFirst) ->
                vm.updateSelectedFormatTools(formats
                    .mapNotNull {
                        when (it) {
                            // Bold and strong map to the same tool id, and so do italic and
                            // emphasis. Other formats are dropped, and toSet collapses duplicates,
                            // so bold plus strong gives one id.
                            AztecTextFormat.FORMAT_BOLD, AztecTextFormat.FORMAT_STRONG -> R.id.editor_toolbar_item_bold_tool
                            AztecTextFormat.FORMAT_ITALIC, AztecTextFormat.FORMAT_EMPHASIS -> R.id.editor_toolbar_item_italic_tool
                            else -> null
                        }
                    }.toSet())
                // Skipped on the first emission so that binding alone writes no text back; later
                // emissions send an immutable copy of the current text.
                if (!isFirst) vm.update(SpannedString(binding.text.editableText))
            }

        // update aztec styles when tool items change

        viewModelObservable.switchMap { it.toggleToolObservable }
            .bindToLifecycle(this)
            .subscribe { id ->
                when (id) {
                    // Any id other than these two tools is ignored.
                    R.id.editor_toolbar_item_italic_tool -> binding.text.toggleItalic()
                    R.id.editor_toolbar_item_bold_tool -> binding.text.toggleBold()
                }
            }

        // update hint when it changes

        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { binding.text.hint = it.placeholderText }

        // update focus when it changes

        viewModelObservable.switchMap { it.requestFocusObservable }
            .bindToLifecycle(this)
            .subscribe {
                // A focus request is posted so that it runs on a later main-thread message, and
                // only when the field is not already focused. A clear request only acts when the
                // field has focus.
                if (it) {
                    if (!binding.text.hasFocus()) {
                        binding.text.post { binding.text.requestFocus() }
                    }
                } else if (binding.text.hasFocus()) {
                    binding.text.clearFocus()
                }
            }

        // react to focus changes

        binding.text.focusChanges()
            .skipInitialValue()
            .switchMap { hasFocus -> viewModelObservable.take(1).map { vm -> vm to hasFocus } }
            .bindToLifecycle(this)
            .subscribe { (vm, hasFocus) ->
                if (hasFocus) {
                    // Runs only after a real focus change, because skipInitialValue drops the
                    // state reported when the subscription is made.
                    vm.focus()
                } else {
                    vm.blur()
                }
            }

        // animate drop cursor offset changes

        var firstOffset = true
        // With an offset of 16px: BetweenLeftOf moves the cell to x = -8, ToLeftOf to x = -32,
        // BetweenRightOf to +8, ToRightOf to +32, Below to y = +16, and an empty value returns it
        // to 0,0.
        viewModelObservable.switchMap { it.offsetByDropCursorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                val animator = animate().setInterpolator(AccelerateDecelerateInterpolator())
                val offset = resources.getDimension(R.dimen.editor_drop_offset)
                when (it.unwrap) {
                    DropCursorOffset.BetweenLeftOf -> animator.translationY(0f).translationX(-offset / 2)
                    DropCursorOffset.ToLeftOf -> animator.translationY(0f).translationX(-offset * 2)
                    DropCursorOffset.BetweenRightOf -> animator.translationY(0f).translationX(+offset / 2)
                    DropCursorOffset.ToRightOf -> animator.translationY(0f).translationX(+offset * 2)
                    DropCursorOffset.Below -> animator.translationX(0f).translationY(+offset)
                    null -> animator.translationY(0f).translationX(0f)
                }

                // The first offset after each attach snaps into place with no animation; later
                // ones animate over 250 ms. The flag is shared by all view models bound during one
                // attach.
                if (firstOffset) {
                    firstOffset = false
                    animator.duration = 0
                } else {
                    animator.duration = 250
                }
                animator.start()
            }

        // dim the cell while it is being dragged

        viewModelObservable.switchMap { it.beingDraggedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { alpha = if (it) 0.5f else 1f }

        // media paste support

        viewModelObservable.map { it.supportsPastingMedia }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.text.supportsPastingMedia = it }

        // Each pasted item is sent on its own as a one-element list to the current view model.
        binding.text.pastedMediaObservable
            .switchMap { preparation -> viewModelObservable.take(1).map { vm -> vm to preparation } }
            .bindToLifecycle(this)
            .subscribe { (vm, preparation) -> vm.pasted(listOf(preparation)) }
    }

    /**
     * Removes the watcher before the detach completes, mirroring the add in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        binding.text.removeTextChangedListener(textChangedListener)

        super.onDetachedFromWindow()
    }

    /**
     * Runs alongside the Rx pipeline; its calls are skipped while no view model is set.
     */
    private val textChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Passes an inclusive range from start to start + count. For example, three characters
            // typed at index 5 give 5..8. The returned boolean is not used.
            viewModel?.shouldChangeText(start..start + count, s as Spanned)
        }

        override fun afterTextChanged(s: Editable) {
            // The view model may edit the Editable in place here, before the text-change stream
            // reports it.
            viewModel?.modifyTextOnChange(s)
        }
    }

}
