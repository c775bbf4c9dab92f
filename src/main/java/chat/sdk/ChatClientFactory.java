package chat.sdk;

import android.content.Context;

/**
 * Builds a ChatClient from a context and config. ClientCompanion.getFactory supplies the default.
 */
public interface ChatClientFactory {
    ChatClient createClient(Context context, ChatConfig chatConfig);
}
