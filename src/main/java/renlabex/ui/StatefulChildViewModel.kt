/*
 * Child view model whose onCleared notifies an optional observer when one is set.
 */
package renlabex.ui

interface StatefulChildViewModel {

    var onClearedObserver: (() -> Unit)?

    fun onCleared() {
        onClearedObserver?.invoke()
    }
}
