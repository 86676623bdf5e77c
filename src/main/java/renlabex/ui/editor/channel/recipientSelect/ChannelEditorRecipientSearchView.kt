/*
 * Lays out one tag view per selected recipient, followed by a text field, and takes its data from
 * a view model that can be swapped at any time. Once attached, it copies the view model's
 * recipient list into tag children, sets or clears the text field when asked, and sends edits back
 * to the view model. Pressing delete with the caret at the start highlights or removes the last
 * tag. Removed tag views are kept in a scrap list for reuse.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import renlabex.databinding.RecipientSearchViewBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

open class ChannelEditorRecipientSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

  var viewModel: ChannelEditorRecipientsSearchViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(viewModel) {
      // Assigning null stores an empty Optional in the relay.
      viewModelRelay.accept(viewModel.toOptional())
    }

  private lateinit var binding: RecipientSearchViewBinding
  /**
   * Starts empty so the relay holds a value before any view model is assigned.
   */
  private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ChannelEditorRecipientsSearchViewModel>())
  protected val viewModelObservable: Observable<ChannelEditorRecipientsSearchViewModel> = viewModelRelay.filterNull()

  //region LifeCycle
  override fun onFinishInflate() {
    super.onFinishInflate()
    // The binding must exist before the listeners below and the subscriptions in
    // onAttachedToWindow use it.
    binding = RecipientSearchViewBinding.bind(this)

    // Delete at caret position 0 is consumed; any other key clears the highlight and goes on to
    // the field.
    binding.editText.setOnKeyListener { _, _, event ->
      if (event != null && event.keyCode == KeyEvent.KEYCODE_DEL && binding.editText.selectionEnd == 0) {
        // Only key-down acts; the key-up is consumed too, so it does not clear the highlight.
        if (event.action == KeyEvent.ACTION_DOWN) viewModel?.highlightOrDeleteLastTag()
        return@setOnKeyListener true
      }
      viewModel?.clearHighlightedTag()
      false
    }
    binding.editText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel?.clearHighlightedTag() }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Because of switchMap, replacing the view model drops the old recipient stream. Each emission
    // resizes the children, then rebinds each tag by its index.
    viewModelObservable
        .switchMap { it.selectedRecipientsObservable }
        .bindToLifecycle(this)
        .subscribe { viewModels ->
          prepareForTagCount(viewModels.size)
          for ((idx, tagViewModel) in viewModels.withIndex()) {
            val child = getChildAt(idx) as ChannelEditorRecipientsSelectorTagView
            child.viewModel = tagViewModel
          }
        }

    // take(1) sets the text only once per view model, so later emissions cannot overwrite what the
    // user types.
    viewModelObservable
        .switchMap { it.textInputObservable.take(1) }
        .bindToLifecycle(this)
        .subscribe { binding.editText.setText(it) }

    viewModelObservable
        .switchMap { it.clearInputObservable }
        .bindToLifecycle(this)
        .subscribe { binding.editText.text.clear() }

    // The initial value and repeated strings are skipped. Each text is paired with the current
    // view model, so nothing is sent until one is set.
    binding.editText.textChanges()
        .skipInitialValue()
        .map { it.toString() }
        .distinctUntilChanged()
        .switchMap { text ->
          viewModelObservable.take(1).map { Pair(it, text) }
        }
        .bindToLifecycle(this)
        .subscribe { (viewModel, text) ->
          viewModel.inputChanged(text)
        }
  }
  //endregion

  //region Helpers
  private val scrapHeap = LinkedList<ChannelEditorRecipientsSelectorTagView>()
  private val adjustedChildCount: Int get() = childCount - 1  // skip the EditText which is always the last child

  /**
   * With 3 tags and a count of 1, this removes the children at index 2 and then 1 into the scrap
   * list. A later count of 2 reuses the last scrapped view.
   */
  private fun prepareForTagCount(count: Int) {
    if (count < 0) { throw IllegalArgumentException("Asked to prepare for < 0 count ($count)") }

    if (count != adjustedChildCount) {
      if (count > adjustedChildCount) {
        while (count != adjustedChildCount) {
          val view = if (scrapHeap.size > 0) { scrapHeap.removeAt(scrapHeap.size - 1) } else {
            ChannelEditorRecipientsSelectorTagView(context).apply {
              layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT).apply {
                // Converts 8 dp to pixels, so a density of 2.0 gives 16 px.
                marginEnd = (8 * context.resources.displayMetrics.density).toInt()
              }
            }
          }

          // Inserting at this index places the tag just before the text field and raises
          // adjustedChildCount by one, which ends the loop.
          addView(view, adjustedChildCount)
        }
      } else {
        while (count != adjustedChildCount) {
          val child = getChildAt(adjustedChildCount - 1)
          removeViewAt(adjustedChildCount - 1);
          scrapHeap.add(child as ChannelEditorRecipientsSelectorTagView)
        }
      }
    }
  }
  //endregion
}
