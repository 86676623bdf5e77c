/*
 * Lets a holder register a callback that runs whenever onCleared is called.
 */
package com.renlabex.common.android.ui

interface StatefulChildViewModel {

    var onClearedObserver: (() -> Unit)?

    fun onCleared() {
        onClearedObserver?.invoke()
    }
}
