package app.chat;

import android.content.Context;

import chat.salesforce.ChatStorage;

public interface StorageFactory {
    /**
     * Builds chat storage from a Context the caller supplies.
     */
    ChatStorage createStorage(Context context);
}
