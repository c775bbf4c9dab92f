package chat.sdk;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspending callback that receives entries as one List. It is registered through
 * ChatClient.addEventListener.
 */
public interface EntryBatchHandler {
    Object handleEntries(List list, Continuation continuation);
}
