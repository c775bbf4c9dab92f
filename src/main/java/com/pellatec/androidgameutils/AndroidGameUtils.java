/*
 * Shares one file through the system chooser, exposing it as a content URI with temporary read
 * permission.
 */
package com.pellatec.androidgameutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class AndroidGameUtils {
    private Context mContext;

    public AndroidGameUtils(Context context) {
        mContext = context;
    }

    public void shareFile(String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException if the file is outside the paths
        // configured for this authority.
        Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".androidgameutils.fileprovider", file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without needing its own storage access.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Sharing logs");

        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        Intent chooser = Intent.createChooser(shareIntent, "Share logs via");

        mContext.startActivity(chooser);
    }
}
