/*
 * Shows one tab per collection item from the current toolbar view model, hides itself when the
 * model says so, and forwards tab selection to the item's tap callback. The model is held in a
 * relay. On attach, the item list and the visibility stream are subscribed through switchMap and
 * released on detach, so replacing the model swaps both sources.
 */
package renlabex.ui.collection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.R
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class CollectionOverviewToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): TabLayout(context, attrs, R.style.Widget_Education_CollectionOverviewToolbar) {

    private val viewModelRelay = BehaviorRelay.createDefault<Optional<CollectionsOverviewToolbarViewModel>>(Optional.empty<CollectionsOverviewToolbarViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: CollectionsOverviewToolbarViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {

            // Only tabs whose custom view is a CollectionItemView with a model reach tapped(); all
            // other tabs are ignored.
            override fun onTabSelected(tab: Tab) {
                (tab.customView as? CollectionItemView)?.viewModel?.tapped()
            }

            override fun onTabUnselected(tab: Tab) {

            }

            override fun onTabReselected(tab: Tab) {

            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        tabGravity = GRAVITY_FILL

        viewModelObservable.switchMap { it.collectionItemsObservable }
            .bindToLifecycle(this)
            .subscribe { items ->
                removeAllTabs()
                // Each emission rebuilds every tab. TabLayout selects the first tab added to an
                // empty strip, which fires onTabSelected and so calls that item's tapped().
                items.forEach { item ->
                    val newTab = newTab()
                    newTab.setCustomView(R.layout.collection_item_view)
                    // The cast assumes the inflated layout's root is a CollectionItemView and
                    // throws otherwise.
                    val view = newTab.customView as CollectionItemView
                    view.viewModel = item
                    addTab(newTab)
                }
            }

        val visibilityObservable = viewModelObservable.switchMap { it.isVisibleObservable }.distinctUntilChanged()
        visibilityObservable
            .bindToLifecycle(this)
            .subscribe { isVisible ->
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
    }
}
