/*
 * A custom view that binds a rich-text field to an EditorTextInputViewModel in both directions.
 * The model sits in a relay, and the streams set up on attach read the current model, so assigning
 * a new one redirects initial text, hints, focus requests, tool toggles, drop offsets and drag
 * alpha. Edits, selection formats, focus changes and pasted media flow back to whichever model is
 * current. binding is only created in onFinishInflate, so the view must be inflated before it is
 * attached, and the text watcher is removed again on detach.
 */
package renlabex.ui.editor.common

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import org.wordpress.aztec.AztecTextFormat
import renlabex.R
import renlabex.data.html.StoryStyleProvider
import renlabex.data.html.StoryStyleProviderImpl
import renlabex.databinding.EditorInputBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
open class EditorTextInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_EditorTextInputCell(context, attrs, defStyleAttr) {

    @Inject
    lateinit var storyStyleProvider: StoryStyleProvider

    /**
     * The relay holds an Optional because a relay value cannot be null, and it starts empty, so
     * the getter returns null until a model is assigned.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorTextInputViewModel>>(Optional.empty())
    /**
     * Empty values are dropped, and distinctUntilChanged keeps a reassignment of the same model
     * from restarting the downstream streams.
     */
    protected val viewModelObservable: Observable<EditorTextInputViewModel> = viewModelRelay.filterNull().distinctUntilChanged()
    /**
     * The getter reads the relay's latest value, and the !! holds because the relay is created
     * with a default.
     */
    open var viewModel: EditorTextInputViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * This is read in onFinishInflate, after construction, so a subclass override that returns
     * true selects the title styles.
     */
    open val isTitle: Boolean = false

    private val textChangedListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The range covers the newly inserted characters and is inclusive: start 3 with count
            // 2 gives IntRange(3, 5).
            viewModel?.shouldChangeText(IntRange(start, start + count), s as Spanned)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            // This runs after every edit and hands the model the live Editable, so the model can
            // rewrite it in place.
            viewModel?.modifyTextOnChange(s)
        }
    }

    lateinit var binding: EditorInputBinding

    init {
        // Injection does not run in the layout preview
        if (isInEditMode) {
            storyStyleProvider = StoryStyleProviderImpl(context)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorInputBinding.bind(this)
        binding.text.apply {
            // The styles destructure into a typeface, a color and a pair holding the text size and
            // the line height.
            val defaultStyles = storyStyleProvider.createDefaultStyles(this@EditorTextInputCell.context, isTitle)
            val (typeface, color, dimensions) = defaultStyles
            val (textSize, lineHeight) = dimensions
            setTypeface(typeface)
            setTextColor(color)
            // COMPLEX_UNIT_PX makes the size be taken as raw pixels, with no scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            // setLineHeight exists only from API 28, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= 28) {
                setLineHeight(lineHeight)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.text.apply {
            isLongClickable = false
            // The watcher is added on every attach and removed in onDetachedFromWindow, so
            // watchers do not pile up across attach cycles.
            addTextChangedListener(textChangedListener)
        }

        viewModelObservable
            .switchMap { it.initialTextObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.setInitialText(it) }

        viewModelObservable
            .map { it.showSoftInputOnFocus }
            .bindToLifecycle(this)
            .subscribe { binding.text.showSoftInputOnFocus = it }

        // skipInitialValue ignores the text present at subscription. Each later change is paired
        // with the current model through take(1), and if no model is set yet it waits for one.
        binding.text.textChanges()
            .skipInitialValue()
            .observeOn(AndroidSchedulers.mainThread())
            .map { binding.text.editableText }
            .map { it as? Spanned ?: SpannedString(it) }
            .switchMap { spanned ->
                viewModelObservable.take(1).map { viewModel -> Pair(viewModel, spanned) }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, spanned) -> viewModel.update(spanned) }

        // The flag is created once per model. The first selection emission after a model is bound
        // only updates the toolbar state, and later ones also push a text snapshot to the model.
        viewModelObservable
            .switchMap { viewModel ->
                var isStartOfStream = true
                // map reads the flag before doOnNext clears it, so only the very first triple
                // carries true.
                binding.text.appliedStylesInSelectionObservable
                    .map { Triple(viewModel, it, isStartOfStream) }
                    .doOnNext { isStartOfStream = false }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, appliedFormats, isStartOfStream) ->
                val selectedTools = appliedFormats.mapNotNull { format ->
                    when (format) {
                        // Bold and strong both map to the bold tool, and italic and emphasis map
                        // to the italic tool. toSet collapses duplicates, so bold plus strong
                        // yields a single id, and other formats are dropped.
                        AztecTextFormat.FORMAT_BOLD,
                        AztecTextFormat.FORMAT_STRONG -> R.id.editor_toolbar_item_bold_tool
                        AztecTextFormat.FORMAT_ITALIC,
                        AztecTextFormat.FORMAT_EMPHASIS -> R.id.editor_toolbar_item_italic_tool
                        else -> null
                    }
                }.toSet()
                viewModel.updateSelectedFormatTools(selectedTools)
                if (!isStartOfStream) {
                    viewModel.update(SpannedString(binding.text.editableText))
                }
            }

        viewModelObservable
            .switchMap { it.toggleToolObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Ids other than bold and italic are ignored.
                when (it) {
                    R.id.editor_toolbar_item_bold_tool -> binding.text.toggleBold()
                    R.id.editor_toolbar_item_italic_tool -> binding.text.toggleItalic()
                }
            }

        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                binding.text.hint = it.placeholderText
            }

        viewModelObservable
            .switchMap { it.requestFocusObservable }
            .bindToLifecycle(this)
            .subscribe {
                if (it) {
                    if (!binding.text.hasFocus()) {
                        // The focus request is posted to the view's message queue rather than run
                        // directly, and it is skipped when the field is already focused.
                        binding.text.post { binding.text.requestFocus() }
                    }
                } else if (binding.text.hasFocus()) {
                    binding.text.clearFocus()
                }
            }

        // skipInitialValue forwards only real focus transitions, each paired with the current
        // model.
        binding.text.focusChanges()
            .skipInitialValue()
            .switchMap { focused ->
                viewModelObservable
                    .take(1)
                    .map { viewModel -> Pair(viewModel, focused) }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, focused) ->
                if (focused) {
                    viewModel.focus()
                } else {
                    viewModel.blur()
                }
            }

        // The first offset is applied without animation
        var firstOffsetEmission = true
        // firstOffsetEmission is local to this attach, so after each reattach the first offset
        // jumps without animation again.
        viewModelObservable
            .switchMap { it.offsetByDropCursorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { optionalCursorOffset ->
                val animator = animate().setInterpolator(AccelerateDecelerateInterpolator())
                // Every offset derives from one dimension. At 8px, Below moves down 8, ToLeftOf
                // moves -16 on x, and BetweenRightOf moves +4 on x.
                val constantCursorOffset = resources.getDimension(R.dimen.editor_drop_offset)
                // Each case zeroes the other axis, so switching direction leaves no stale
                // translation, and null returns the view to its origin.
                when (optionalCursorOffset.unwrap()) {
                    DropCursorOffset.Below -> animator.translationX(0F).translationY(constantCursorOffset)
                    DropCursorOffset.ToLeftOf -> animator.translationY(0F).translationX(-constantCursorOffset * 2)
                    DropCursorOffset.ToRightOf -> animator.translationY(0F).translationX(constantCursorOffset * 2)
                    DropCursorOffset.BetweenLeftOf -> animator.translationY(0F).translationX(-constantCursorOffset / 2)
                    DropCursorOffset.BetweenRightOf -> animator.translationY(0F).translationX(constantCursorOffset / 2)
                    null -> animator.translationY(0F).translationX(0F)
                }
                if (firstOffsetEmission) {
                    firstOffsetEmission = false
                    animator.setDuration(0)
                } else {
                    animator.setDuration(250)
                }
                animator.start()
            }

        // A dragged cell is drawn at half opacity and restored to full opacity afterwards.
        viewModelObservable
            .switchMap { it.beingDraggedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { beingDragged ->
                alpha = if (beingDragged) 0.5F else 1F
            }

        // pasted media

        viewModelObservable
            .map { it.supportsPastingMedia }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.text.supportsPastingMedia = it }

        // Each pasted item is paired with the current model and passed on as a one-element list.
        binding.text.pastedMediaObservable
            .switchMap { preparation ->
                viewModelObservable
                    .take(1)
                    .map { viewModel -> Pair(viewModel, preparation) }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, preparation) ->
                viewModel.pasted(listOf(preparation))
            }
    }

    override fun onDetachedFromWindow() {
        // The watcher is removed here, while the Rx streams end through bindToLifecycle.
        binding.text.removeTextChangedListener(textChangedListener)
        super.onDetachedFromWindow()
    }

}
