/*
 * Sealed root for image sources, with Drawable and ImageUrl as subclasses.
 */
package renlabex.ui.cell

sealed class ImageSource
