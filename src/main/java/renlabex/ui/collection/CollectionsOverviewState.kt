/*
 * Four overview states; debounceState delays Error and Stale by default.
 */
package renlabex.ui.collection

enum class CollectionsOverviewState {

    Error,
    Stale,
    Loading,
    Normal
}
