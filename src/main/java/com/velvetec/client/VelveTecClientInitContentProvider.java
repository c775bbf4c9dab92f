/*
 * Runs client auto-initialization when Android creates this provider during application start: if
 * AutoInitCheck.isEnabled approves the context and the context is an Application, it is passed to
 * VelveTecClient.autoInitialize. Every data operation does nothing and returns 0 or null.
 */
package com.velvetec.client;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velvetec.internal.AutoInitCheck;

public class VelveTecClientInitContentProvider extends ContentProvider {
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Any exception from the check or the initialization is caught and turned into a false
        // return, which tells Android the provider failed to load instead of letting the exception
        // crash the process.
        try {
            if (AutoInitCheck.isEnabled(getContext()) && getContext() instanceof Application) {
                VelveTecClient.autoInitialize((Application) getContext());
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
