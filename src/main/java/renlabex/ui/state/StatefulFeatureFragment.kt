package renlabex.ui.state

/**
 * The stateful fragment under the name feature screens (e.g. the families context) use for it.
 */
typealias StatefulFeatureFragment<T> = StatefulFragment<T>
