package flow;

import chat.sdk.ConversationRepository2;

import kotlinx.coroutines.flow.Flow;

public interface PlatformFlowSource {

    /**
     * Builds a flow backed by the given conversation repository.
     */
    Flow toFlow(ConversationRepository2 conversationRepository);
}
