package chat.sdk;

import com.salesforce.android.smi.network.api.rest.QueryDirection;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration;

import java.io.File;
import java.util.UUID;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Suspending operations appear as methods that take a Continuation and return Object. The result
 * is either the value or the coroutine suspension marker.
 */
public interface ConversationRepository2 {
    @NotNull
    public static final RepositoryCompanion Companion = RepositoryCompanion.INSTANCE;
    Object configure(RemoteConfiguration remoteConfiguration, boolean z, Continuation continuation);

    kotlinx.coroutines.flow.e_2 conversationEntriesFlow(int i, Long l, QueryDirection queryDirection, boolean z);

    kotlinx.coroutines.flow.e_2 conversationEntriesPaged(int i);

    Object fetchLatest(Continuation continuation);

    UUID getConversationId();

    kotlinx.coroutines.flow.e_2 entryStream();

    Object selectOption(OptionItem optionItem, Continuation continuation);

    Object sendEntry(ConversationEntry conversationEntry, Continuation continuation);

    Object sendEntryWithConfig(ConversationEntry conversationEntry, RemoteConfiguration remoteConfiguration, Continuation continuation);

    Object sendText(String str, Continuation continuation);

    Object startSession(Continuation continuation);

    kotlinx.coroutines.flow.e_2 statusStream();

    Object submitForm(Message.FormMessage formMessage, Continuation continuation);

    Object syncEntries(Continuation continuation);

    Object updateEntry(ConversationEntry conversationEntry, Continuation continuation);

    Object uploadAttachment(File file, String str, Continuation continuation);

    public static final class RepositoryCompanion {
        static final RepositoryCompanion INSTANCE = new RepositoryCompanion();

        private RepositoryCompanion() {
        }
    }

    /**
     * Static bridges for Kotlin default arguments. Each set bit in the mask marks a parameter the
     * caller omitted, and that parameter is replaced by its default.
     */
    public static abstract class DefaultImpls {
        public static kotlinx.coroutines.flow.e_2 conversationEntriesFlow(ConversationRepository2 conversationRepository2, int i, Long l, QueryDirection queryDirection, boolean z, int i2, Object obj) {
            // A non-null last argument signals a super call, which these bridges always reject.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: conversationEntriesFlow");
            }
            // Example: mask 5 (bits 1 and 4) gives page size 100 and Descending, while the passed
            // Long and boolean are kept. Mask 0 keeps every argument.
            int i3 = (i2 & 1) != 0 ? 100 : i;
            Long l2 = (i2 & 2) != 0 ? null : l;
            QueryDirection queryDirection2 = (i2 & 4) != 0 ? QueryDirection.Descending : queryDirection;
            return conversationRepository2.conversationEntriesFlow(i3, l2, queryDirection2, (i2 & 8) != 0 ? false : z);
        }

        public static kotlinx.coroutines.flow.e_2 conversationEntriesPaged(ConversationRepository2 conversationRepository2, int i, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: conversationEntriesPaged");
            }
            // Only bit 1 is checked. When it is set, the page size becomes 10.
            return conversationRepository2.conversationEntriesPaged((i2 & 1) != 0 ? 10 : i);
        }
    }
}
