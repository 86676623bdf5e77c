package renlabex.data.service

/**
 * ScopedService defines the lifetime of the application
 * service granularly. It is intended to indicate that a
 * particular functional scope (ie. pretty much a feature)
 * has started or stopped working.
 */
interface FeatureScopedServiceType : Service
