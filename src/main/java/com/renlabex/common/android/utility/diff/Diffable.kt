/*
 * Items expose a diffId for list matching; the empty companion object hosts the diff factory
 * extensions.
 */
package com.renlabex.common.android.utility.diff

interface Diffable {
    companion object;

    val diffId: Any?
}
