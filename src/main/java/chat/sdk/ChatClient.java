package chat.sdk;

import android.content.Context;

import com.salesforce.android.smi.core.internal.InternalCoreClient;
import com.salesforce.android.smi.core.internal.f_2;

import java.util.UUID;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.O_2;

import org.jetbrains.annotations.NotNull;

/**
 * Client lifecycle and access to conversations. Suspending calls take a Continuation.
 */
public interface ChatClient {
    @NotNull
    public static final ClientCompanion Companion = ClientCompanion.INSTANCE;
    Object connect(Continuation continuation);

    void destroy();

    kotlinx.coroutines.flow.e_2 getEvents();

    ConversationRepository2 getConversation(UUID uuid);
    void setCoroutineScope(O_2 coroutineScope);

    Object disconnect(Continuation continuation);

    void stop();

    void addEventListener(EntryBatchHandler entryBatchHandler);

    public static final class ClientCompanion {
        private static final ChatClientFactory defaultFactory;
        static final ClientCompanion INSTANCE;
        private final InternalCoreClient.Companion coreCompanion = InternalCoreClient.Companion;

        private ClientCompanion() {
        }

        public final ChatClientFactory getFactory() {
            return defaultFactory;
        }

        /**
         * The context and String go straight to the core companion. Nothing is checked here.
         */
        public Object initialize(Context context, String str, Continuation continuation) {
            return coreCompanion.b(context, str, continuation);
        }

        static {
            // INSTANCE is created before the default factory is read. Both are fixed once, when
            // the class loads.
            ClientCompanion companion = new ClientCompanion();
            INSTANCE = companion;
            // getFactory returns this same object on every call.
            defaultFactory = f_2.g;
        }
    }

}
