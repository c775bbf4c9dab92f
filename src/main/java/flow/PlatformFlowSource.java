package flow;

import chat.sdk.ConversationRepository2;

import kotlinx.coroutines.flow.e_2;

public interface PlatformFlowSource {

    /**
     * Builds an e_2 flow backed by the given conversation repository.
     */
    e_2 toFlow(ConversationRepository2 conversationRepository);
}
