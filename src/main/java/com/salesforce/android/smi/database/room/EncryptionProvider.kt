/*
 * Holds one shared DeviceLoader that creates an AppContextProvider from a Context through its
 * constructor.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import app.encryption.AppContextProvider
import com.salesforce.android.smi.common.internal.util.DeviceLoader

object EncryptionProvider : DeviceLoader<Context, AppContextProvider>(::AppContextProvider)
