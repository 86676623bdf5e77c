/*
 * Renders a toolbar view model as tabs, one CollectionItemView per item, and forwards tab
 * selection to that item's tapped(). The model sits in a relay, so it can be set before or after
 * attach. Subscriptions made on attach follow whichever model is current and end with the view's
 * lifecycle.
 */
package com.renlabex.education.android.ui.collection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class CollectionOverviewToolbar : TabLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            super(
                context,
                attrs,
                R.style.Widget_Education_CollectionOverviewToolbar
            ) {
        // Only tabs whose custom view is a CollectionItemView with a view model react; any other
        // tab is ignored.
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                (tab.customView as? CollectionItemView)?.run {
                    viewModel?.tapped()
                }
            }

            override fun onTabUnselected(tab: Tab) {
                // no-op
            }

            override fun onTabReselected(tab: Tab) {
                // no-op
            }
        })
    }

    /**
     * The relay starts empty, so its value is never null and the getter's !! holds; setting null
     * stores an empty Optional.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<
            CollectionsOverviewToolbarViewModel>())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: CollectionsOverviewToolbarViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        tabGravity = GRAVITY_FILL

        // switchMap drops the previous model's item stream when a new model is set. Each emitted
        // list rebuilds every tab. TabLayout selects the first tab added to an empty layout, so a
        // rebuild also calls tapped() on the first item.
        viewModelObservable
            .switchMap { it.collectionItemsObservable }
            .bindToLifecycle(this)
            .subscribe { itemViewModels ->
                removeAllTabs()

                itemViewModels.forEach {
                    val tab = newTab()
                    tab.setCustomView(R.layout.collection_item_view)
                    (tab.customView as CollectionItemView).viewModel = it
                    addTab(tab)
                }
            }

        // Visibility is set only when the flag changes, and false hides the toolbar without
        // keeping its space.
        viewModelObservable
            .switchMap { it.isVisibleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                visibility = if (it) View.VISIBLE else View.GONE
            }
    }

}
