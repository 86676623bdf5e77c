/*
 * Holds HTTP header name constants and default REST headers, and builds a User-Agent string whose
 * characters are restricted to tabs and printable ASCII. It also decides which URLs may receive
 * request headers: development ports 3000 and 3001 on private IPv4 addresses, or https hosts under
 * vendorapp.example.
 */
package com.renlabex.common.android.utility;

import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import timber.log.Timber;

public final class HttpUtils {
  public static final String USER_AGENT    = "User-Agent";
  public static final String CONTENT_TYPE  = "Content-Type";
  public static final String CONTENT_ENCODING = "Content-Encoding";
  public static final String ACCEPT        = "Accept";
  public static final String CONTENT_LEN   = "Content-Length";
  public static final String AUTHORIZATION = "Authorization";

  /**
   * Holds a single entry, an Accept header set to application/json.
   */
  public static final Map<String, String> DEFAULT_REST_REQUEST_HEADERS = new HashMap<>(2);

  private static final Pattern RENLABEX_PATTERN;

  static {
    DEFAULT_REST_REQUEST_HEADERS.put(ACCEPT, "application/json");
    // Matches vendorapp.example itself and any subdomain such as api.vendorapp.example, but not a
    // host like vendorapp.example.org.
    RENLABEX_PATTERN = Pattern.compile("(.*\\.)?vendorapp\\.example");
  }

  @StringDef({USER_AGENT, CONTENT_TYPE, CONTENT_ENCODING, ACCEPT, CONTENT_LEN, AUTHORIZATION})
  @Retention(RetentionPolicy.SOURCE)
  public @interface HttpHeader {}

  public static String generateUserAgent() {
    // Device strings such as the model name can contain non-ASCII characters, so the result is
    // filtered before it is used as a header value.
    return sanitizeHeaderString(String.format("Common/0.0.0 (Linux; Android %s; %s Build/%s)",
        Build.VERSION.RELEASE, Build.MODEL, Build.ID));
  }

  public static String mimeTypeForExtension(String extension) {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }

  public static boolean trustHost(HttpUrl url) { return trustHost(url.scheme(), url.host(), url.port()); }

  public static boolean trustHost(Uri uri) {
    return trustHost(uri.getScheme(), uri.getHost(), uri.getPort());
  }

  /**
   * Returns true iff we trust the host. Here we're checking if we have a host we can send headers
   * to.
   */
  private static boolean trustHost(String scheme, String host, int port) {
    // A URL or Uri with no host throws a NullPointerException here instead of returning false.
    Objects.requireNonNull(host);
    // First check for non-https development host
    if (port == 3000 || port == 3001) {
      Pattern localhostPattern = Pattern.compile("((((^127\\.)|(^10\\.))\\d(\\d)?(\\d)?\\.|(^192\\.168\\.))\\d(\\d)?(\\d)?\\.\\d(\\d)?(\\d)?)");
      return localhostPattern.matcher(host).matches();
    }

    // Then fall back on a trusted https host
    if (scheme != null && scheme.toLowerCase(Locale.ENGLISH).equals("https")) {
      return RENLABEX_PATTERN.matcher(host).matches();
    }

    return false;
  }


  /**
   * Strip nonsensical control characters from header strings.
   */
  public static String sanitizeHeaderString(String string) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0, length = string.length(); i < length; i++) {
      char ch = string.charAt(i);
      // Keeps tab (9) and codes 32 to 126. Other control characters, DEL and every non-ASCII
      // character are dropped, and each one dropped is logged.
      if ((ch > 31 || ch == 9) && ch < 127) {
        sb.append(ch);
      } else {
        Timber.e("Unexpected char %#04x at %d in %s", (int) ch, i, string);
      }
    }
    return sb.toString();
  }
}
