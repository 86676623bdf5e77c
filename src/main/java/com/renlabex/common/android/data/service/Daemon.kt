package com.renlabex.common.android.data.service

/**
 * Daemon: In computing, a daemon is a computer program that runs as a background process
 *
 * Instance of this typically defines functionality that is tied to the application component
 * lifecycle and isn't dependent on the [FeatureScopedServiceType].
 */
interface Daemon : Service
