package renlabex.utility

import android.os.Looper

/**
 * A utility function for asserting that we are on the main/ui thread.
 */
fun assertMainThread() {
    // require throws IllegalArgumentException when the call is made off the main thread.
    require(isOnMainThread()) { "You must call this method on the main thread" }
}

/**
 * A utility function for asserting that we are not on the main/ui thread.
 */
fun assertBackgroundThread() {
    require(isOnBackgroundThread()) { "You must call this method on a background thread" }
}

/**
 * Checks if it is on the main/ui thread.
 */
fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/**
 * Checks if it is on a background thread.
 */
fun isOnBackgroundThread(): Boolean = !isOnMainThread()
