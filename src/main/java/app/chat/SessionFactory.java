/*
 * Creates a chat session from an Android context, an authentication request, a UUID and an initial
 * ChatSessionStatus, and returns it as a ChatSessionApi.
 */
package app.chat;

import android.content.Context;

import chat.auth.AuthenticationRequest;
import chat.client.ChatSessionApi;

import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus;

import java.util.UUID;

public interface SessionFactory {
    ChatSessionApi createSession(Context context, AuthenticationRequest chatParams, UUID uuid, ChatSessionStatus initialStatus);
}
