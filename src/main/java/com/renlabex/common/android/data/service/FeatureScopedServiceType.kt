package com.renlabex.common.android.data.service

/**
 * Feature scoped services: services that maybe lazily instantiated and have
 * a feature-dependent lifecycle. This is a fairly quick way to establish state
 * management for a feature version of a service that may start/stop as the app
 * backgrounds.
 */
interface FeatureScopedServiceType : Service
