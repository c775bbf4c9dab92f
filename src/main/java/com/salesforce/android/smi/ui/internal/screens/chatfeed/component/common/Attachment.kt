/*
 * Pairs a content Uri with its MIME type, which may be null.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.net.Uri

internal data class Attachment(val uri: Uri, val mimeType: String?)
