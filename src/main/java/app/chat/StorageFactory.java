/*
 * Produces a ConversationStore for a given Android context.
 */
package app.chat;

import android.content.Context;

import chat.salesforce.ConversationStore;

public interface StorageFactory {
    ConversationStore createStorage(Context context);
}
