package com.salesforce.android.smi.ui.internal.screens.attachmentViewer;

import kotlinx.coroutines.flow.e_2;

public interface AttachmentViewerState {
    e_2 getViewState();
}
