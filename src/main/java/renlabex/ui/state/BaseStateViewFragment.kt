package renlabex.ui.state

/**
 * The stateful fragment under the name the activity stream uses for its base.
 */
typealias BaseStateViewFragment<T> = StatefulFragment<T>
