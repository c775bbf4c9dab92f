package com.cylanix.core.libs.wallet.utils;

import android.net.Uri;

/**
 * Setters return the builder for chaining; build produces the Uri.
 */
public interface WalletUriBuilder {
    Uri build();

    WalletUriBuilder fragment(String str);

    WalletUriBuilder authority(String str);

    WalletUriBuilder scheme(String str);

    WalletUriBuilder path(String str);

    WalletUriBuilder appendQueryParameter(String str, String str2);
}
