package renlabex.ui

/**
 * Normal must be set explicitly to reset views left in another state.
 */
enum class ViewState {
    Normal /* aka "Content", "Loaded" but still should ensure view state is back-to-normal in advanced use cases */,
    Empty,
    Loading,
    Disabled,
    Error
}
