/*
 * A layout with start and end rows of items, filled from a view model that can be set at any time.
 * It also hides or shows the soft keyboard when the view model signals it. The view model sits in
 * a relay, and each of the three subscriptions made in onAttachedToWindow switches to the current
 * model's stream, so setting a new model drops the old model's streams. The subscriptions are
 * bound to the view's lifecycle. onFinishInflate must run before attach, because attach reads the
 * binding.
 */
package renlabex.ui.editor.common.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.databinding.EditorToolbarBinding
import renlabex.ui.editor.common.toolbar.item.EditorToolbarItem
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.view.prepareForScrappableCountDimensions

open class EditorToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private lateinit var binding: EditorToolbarBinding

    /**
     * The relay starts with an empty Optional, so viewModel reads null before any set. Setting
     * null later emits nothing downstream, so the switchMap subscriptions keep following the last
     * non-null model.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorToolbarViewModel>>(Optional.empty())
    protected val viewModelObservable: Observable<EditorToolbarViewModel> = viewModelRelay.filterNull()

    /**
     * There is one heap per container, kept as fields so they last across item emissions and start
     * and end views are never mixed.
     */
    internal val startMetaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = HashMap()
    internal val endMetaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = HashMap()

    /**
     * The relay always holds a value because it was created with a default, so the !! only reaches
     * the Optional, which unwraps to the model or null.
     */
    var viewModel: EditorToolbarViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The containers are captured once per attach and reused by every emission.
        val startItems = binding.actionItemContainer.startItems
        val endItems = binding.actionItemContainer.endItems

        viewModelObservable
            .switchMap { it.itemsObservable }
            .bindToLifecycle(this)
            .subscribe { (leading, trailing) ->
                startItems.prepareForScrappableCountDimensions(leading.map { it.layoutResId }, startMetaInfoScrapHeap)
                endItems.prepareForScrappableCountDimensions(trailing.map { it.layoutResId }, endMetaInfoScrapHeap)

                with(startItems) {
                    for (i in leading.indices) {
                        val item = leading[i]
                        val child = getChildAt(i)
                        // A child that is not an EditorToolbarItem is skipped and keeps its
                        // current state.
                        if (child is EditorToolbarItem) {
                            child.viewModel = item.viewModel
                        }
                    }
                }

                with(endItems) {
                    for (i in trailing.indices) {
                        val item = trailing[i]
                        val child = getChildAt(i)
                        if (child is EditorToolbarItem) {
                            child.viewModel = item.viewModel
                        }
                    }
                }
            }

        viewModelObservable
            .switchMap { it.dismissIMEObservable }
            .bindToLifecycle(this)
            .subscribe {
                // The token is null when the view is not in a window, and the request is then
                // dropped.
                val windowToken = windowToken ?: return@subscribe
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }

        viewModelObservable
            .switchMap { it.showIMEObservable }
            .debounce(IME_SHOW_DEBOUNCE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe {
                // findFragment throws if this view is not hosted in a fragment.
                val fragment = findFragment<Fragment>()
                // If nothing in the fragment has focus, the keyboard is not shown.
                val focusedView = fragment.view?.findFocus() ?: return@subscribe
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
            }
    }
}
