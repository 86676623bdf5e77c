/*
 * Resolves host names for OkHttp by trying the system resolver first. Only when that fails does it
 * retry through dnsjava, using a fixed set of public DNS servers. The dnsjava default resolver is
 * installed lazily, once per process, under double-checked locking on a volatile flag.
 */
package com.renlabex.common.android.utility;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.xbill.DNS.Address;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

import timber.log.Timber;

public final class MultipleLookupDns implements Dns {

    private static volatile boolean initialized = false;

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(host);
        } catch (UnknownHostException e) {
            Timber.d(e, "Failed to resolve hostname (SYSTEM): " + host);
        }

        // Set up only after the first system failure; if the dnsjava lookup also fails, the error
        // is logged and rethrown to OkHttp.
        init();

        try {
            return Arrays.asList(Address.getAllByName(host));
        } catch (UnknownHostException e) {
            Timber.d(e, "Failed to resolve hostname (xbill): " + host);
            throw e;
        }
    }

    private static void init() {
        if (initialized) {
            return;
        }
        synchronized (MultipleLookupDns.class) {
            if (initialized) {
                return;
            }
            // The flag is set before the resolvers are built, so a construction failure is logged
            // once and is not retried, and the dnsjava default resolver stays as it was.
            initialized = true;
            try {
                final SimpleResolver googleResolver = new SimpleResolver("8.8.8.8");
                final SimpleResolver googleBackupResolver = new SimpleResolver("8.8.4.4");
                final SimpleResolver cloudflareResolver = new SimpleResolver("1.1.1.1");
                final SimpleResolver openDnsResolver = new SimpleResolver("208.67.222.222");

                // setDefaultResolver is process-wide: every dnsjava Lookup now queries these four
                // servers through one ExtendedResolver.
                Lookup.setDefaultResolver(new ExtendedResolver(new Resolver[] {
                    googleResolver, googleBackupResolver, cloudflareResolver, openDnsResolver
                }));
            } catch (UnknownHostException e) {
                Timber.e(e, "Couldn't initialize custom resolvers");
            }
        }
    }
}
