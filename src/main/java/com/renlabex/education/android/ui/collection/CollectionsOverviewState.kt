/*
 * Load states for the collections overview, as emitted by the toolbar's stateObservable.
 */
package com.renlabex.education.android.ui.collection

enum class CollectionsOverviewState {
    Error, Stale, Loading, Normal
}
