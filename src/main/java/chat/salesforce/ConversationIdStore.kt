/*
 * Keeps one conversation UUID in private shared preferences, so it survives process restarts.
 * Reading never returns null: a missing or unparsable stored value is replaced by a new random
 * UUID, which is saved before being returned. Saving commits synchronously, while clearing only
 * removes the key, so the next read generates a new ID.
 */
package chat.salesforce

import android.content.Context
import androidx.core.content.edit
import logging.Logger
import java.util.UUID

class ConversationIdStore(context: Context) : ConversationStore {
  private val appContext = context.applicationContext
  private val sharedPrefs by lazy {
    appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
  }

  companion object {
    private const val PREFS_NAME = "FD_SalesforceUM_Prefs"
    private const val KEY_CONVERSATION_ID = "conversationId"
  }

  override fun saveConversationId(conversationId: UUID) {
    // With commit = true the write finishes before this returns, so a read straight afterwards
    // sees the new value.
    sharedPrefs.edit(commit = true) {
      putString(KEY_CONVERSATION_ID, conversationId.toString())
    }
    Logger.verbose("Saved conversationId=%s", conversationId)
  }

  override fun getConversationId(): UUID {
    val storedId = sharedPrefs.getString(KEY_CONVERSATION_ID, null)
    return storedId?.let {
      try {
        UUID.fromString(it).also { uuid ->
          Logger.verbose("Loaded conversationId=%s", uuid)
        }
      } catch (e: IllegalArgumentException) {
        Logger.warn(e, "Invalid stored conversationId, generating new one")
        UUID.randomUUID().also { newUuid ->
          saveConversationId(newUuid)
        }
      }
    } ?: run {
      Logger.verbose("No stored conversationId, generating new one")
      UUID.randomUUID().also { uuid ->
        saveConversationId(uuid)
      }
    }
  }

  /**
   * The plain edit block applies asynchronously, and it does not reset any ID a caller already
   * holds.
   */
  fun clearConversation() {
    sharedPrefs.edit {
      remove(KEY_CONVERSATION_ID)
    }
    Logger.debug("Cleared conversation data")
  }
}
