package app.chat;

import android.content.Context;

import chat.client.ChatClient;
import chat.model.ChatParams;

import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus;

import java.util.UUID;

public interface SessionFactory {
    /**
     * Creates a client for one session, keyed by the UUID and starting in the given status.
     */
    ChatClient createSession(Context context, ChatParams chatParams, UUID uuid, ChatSessionStatus initialStatus);
}
