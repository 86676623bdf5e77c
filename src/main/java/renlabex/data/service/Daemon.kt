package renlabex.data.service

/**
 * Daemon specifies that the Service runs in the background.
 */
interface Daemon : Service
