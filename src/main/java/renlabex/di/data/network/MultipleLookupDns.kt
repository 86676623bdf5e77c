package renlabex.di.data.network

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import org.xbill.DNS.Address
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Lookup
import org.xbill.DNS.Resolver
import org.xbill.DNS.SimpleResolver
import timber.log.Timber

/**
 * A [Dns] resolver that will either use the system defaults (via [Dns.SYSTEM])
 * or cascade through Google, Cloudflare, and OpenDNS resolvers if that's
 * not sufficient.
 *
 * If this lookup fails, it will still throw an [UnknownHostException] so
 * that OkHttp can handle it appropriately regardless of resolver.
 */
class MultipleLookupDns : Dns {

    /**
     * The system resolver goes first; the custom resolvers are tried only after it fails.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> = try {
        Dns.SYSTEM.lookup(hostname)
    } catch (e: UnknownHostException) {
        // Logged at debug level, since the fallback path may still succeed.
        Timber.d(e, "Failed to resolve hostname (SYSTEM): $hostname")

        // Initialize and re-attempt resolution with xbill resolvers
        init()

        try {
            // Uses the xbill default resolver, which init has set to the custom list when setup
            // succeeded.
            Address.getAllByName(hostname).toList()
        } catch (e: UnknownHostException) {
            Timber.d(e, "Failed to resolve hostname (xbill): $hostname")
            // Rethrown so OkHttp sees the usual failure type.
            throw e
        }
    }

    companion object {
        /**
         * Volatile, so the fast-path check outside the lock sees a write made by another thread.
         */
        @Volatile private var initialized = false

        private fun init() {
            // Double-checked locking makes the setup run at most once for every instance.
            if (!initialized) {
                synchronized(MultipleLookupDns::class.java) {
                    if (!initialized) {
                        // Set before the attempt, so a failed setup is never retried and later
                        // lookups use xbill's own defaults.
                        initialized = true

                        try {
                            // Set default resolvers, cascading by priority
                            Lookup.setDefaultResolver(
                                ExtendedResolver(
                                    arrayOf<Resolver>(
                                        SimpleResolver("8.8.8.8"), // Google #1
                                        SimpleResolver("8.8.4.4"), // Google #2
                                        SimpleResolver("1.1.1.1"), // Cloudflare #1
                                        SimpleResolver("208.67.222.222")  // OpenDNS-1
                                    )
                                )
                            )
                        } catch (e: UnknownHostException) {
                            // Setup failure is logged only; the lookup still goes on.
                            Timber.e(e, "Couldn't initialize custom resolvers")
                        }
                    }
                }
            }
        }
    }
}
