/*
 * Closed set of image inputs for cells, such as drawables or URLs.
 */
package com.renlabex.common.android.ui.cell

sealed class ImageSource
