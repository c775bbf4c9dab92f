/*
 * Declares a fluent Uri builder: each setter returns a builder so calls can be chained, and build
 * produces the final Uri.
 */
package com.cylanix.core.libs.wallet.utils;

import android.net.Uri;

public interface WalletUriBuilder {
    Uri build();

    WalletUriBuilder fragment(String value);

    WalletUriBuilder authority(String value);

    WalletUriBuilder scheme(String value);

    WalletUriBuilder path(String value);

    WalletUriBuilder appendQueryParameter(String key, String value);
}
