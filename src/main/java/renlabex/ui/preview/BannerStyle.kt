/*
 * Enumerates the five colour-named styles that a banner can take.
 */
package renlabex.ui.preview

enum class BannerStyle {
    Blue,
    Grey,
    Yellow,
    Red,
    Green
}
