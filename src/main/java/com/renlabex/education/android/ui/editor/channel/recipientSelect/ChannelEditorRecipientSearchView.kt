/*
 * Shows selected recipients as tag views in a flex layout ahead of a trailing edit text, and
 * reports typing to a search view model. The view model sits in a relay of Optional, and
 * viewModelObservable drops empty values. Each subscription made on attach switches to whichever
 * view model was set last. Recipient lists resize the tag children through prepareForTagCount,
 * which reuses removed tags, while key and focus listeners drive tag highlighting and deletion.
 * onFinishInflate must run before onAttachedToWindow, since the later subscriptions use the
 * binding it sets.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.RecipientSearchViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList

open class ChannelEditorRecipientSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: RecipientSearchViewBinding

    /**
     * The relay starts with an empty Optional, so it holds a value from the start and the getter's
     * non-null assertion on it holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ChannelEditorRecipientsSearchViewModel>())
    protected val viewModelObservable: Observable<ChannelEditorRecipientsSearchViewModel> = viewModelRelay.filterNull()

    /**
     * Tag views removed from the layout, kept for reuse.
     */
    private val scrapHeap = LinkedList<ChannelEditorRecipientsSelectorTagView>()

    var viewModel: ChannelEditorRecipientsSearchViewModel?
        get() {
            // Returns null while no view model has been set, because the stored Optional is then
            // empty.
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = RecipientSearchViewBinding.bind(this)

        // A delete key with the caret at position 0 is consumed for both key down and key up, so
        // the edit text never acts on it. Only key down calls the view model, so one press acts
        // once.
        binding.editText.setOnKeyListener { _, _, event ->
            if (event != null &&
                event.keyCode == KeyEvent.KEYCODE_DEL
            ) {
                // Backspace at the start of the input highlights or deletes the last tag
                if (binding.editText.selectionEnd == 0) {
                    if (event.action == KeyEvent.ACTION_DOWN)
                        viewModel?.highlightOrDeleteLastTag()
                    return@setOnKeyListener true
                }
            }

            // Any other key event clears the tag highlight
            viewModel?.clearHighlightedTag()
            // Returning false lets the edit text handle every other key as usual.
            false
        }

        binding.editText.setOnFocusChangeListener { _, focused ->
            // Losing focus clears the tag highlight
            if (!focused)
                viewModel?.clearHighlightedTag()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous view model's recipient stream when a new view model is set.
        viewModelObservable.switchMap {
            it.selectedRecipientsObservable
        }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                prepareForTagCount(viewModels.size)
                // Child index i is taken as the i-th tag, which holds because prepareForTagCount
                // keeps the edit text as the last child.
                viewModels.forEachIndexed { index, viewModel ->
                    (getChildAt(index) as ChannelEditorRecipientsSelectorTagView).viewModel = viewModel
                }
            }

        // Only the first text input value is applied to the edit text
        viewModelObservable.switchMap { it.textInputObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe {
                binding.editText.setText(it)
            }

        viewModelObservable.switchMap { it.clearInputObservable }
            .bindToLifecycle(this)
            .subscribe {
                binding.editText.text.clear()
            }

        // skipInitialValue stops the current text from being reported on subscribe, and
        // distinctUntilChanged drops repeats of the same string. take(1) pairs each text with the
        // current view model. Nothing is sent while no view model is set, and newer text cancels
        // that wait.
        binding.editText.textChanges().skipInitialValue()
            .map(CharSequence::toString)
            .distinctUntilChanged()
            .switchMap { updatedText ->
                viewModelObservable.take(1)
                    .map { viewModel ->
                        viewModel to updatedText
                    }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, updatedText) ->
                viewModel.inputChanged(updatedText)
            }
    }

    private val adjustedChildCount: Int
        get() {
            // We inflate the tag ViewGroup with the edit text included, thus if we care about
            // tags _only, we have to not count the edit text
            return childCount - 1
        }

    /**
     * Grows or shrinks the tag children to tagCount and always leaves the edit text last. For
     * example, with 2 tags plus the edit text and tagCount 4, views are added at index 2 and then
     * 3. With tagCount 0, the tags at index 1 and then 0 are moved to the scrap heap.
     */
    private fun prepareForTagCount(tagCount: Int) {
        if (tagCount < 0) {
            throw IllegalArgumentException("Asked to prepare for < 0 count ($tagCount)")
        }

        if (tagCount == adjustedChildCount) {
            return
        }

        if (tagCount > adjustedChildCount) {
            while (tagCount != adjustedChildCount) {
                val view = if (scrapHeap.size > 0)
                    // Reuses the view most recently moved to the scrap heap before creating a new
                    // one.
                    scrapHeap.removeAt(scrapHeap.size - 1)
                else ChannelEditorRecipientsSelectorTagView(context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Converts an 8dp gap to pixels; at density 2.0 this gives 16.
                        marginEnd = (8 * resources.displayMetrics.density).toInt()
                    }
                }

                // Inserting at the current tag count places the new tag directly before the edit
                // text.
                addView(view, adjustedChildCount)
            }
        } else {
            while (tagCount != adjustedChildCount) {
                // The last tag sits just before the edit text, so tags are removed from the end.
                val index = adjustedChildCount - 1
                val viewToRemove = getChildAt(index)
                removeViewAt(index)
                scrapHeap.add(viewToRemove as ChannelEditorRecipientsSelectorTagView)
            }
        }
    }
}
