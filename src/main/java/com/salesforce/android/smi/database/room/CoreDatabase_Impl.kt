/*
 * Implements the Room database declared by CoreDatabase: it creates, drops and checks the SQLite
 * schema, registers tables for change tracking, and serves one lazily built DAO per accessor. Room
 * drives the open delegate. createAllTables builds a new file, onOpen runs on each connection to
 * turn on foreign keys and start the invalidation tracker, and onValidateSchema compares the
 * tables and views with what SQLite reports. Many tables hang off DatabaseConversationEntry and
 * DatabaseMessage through cascading foreign keys, so deleting a parent removes its dependents.
 * Each DAO field is a lazy that receives this database, and each accessor returns that one shared
 * object.
 */
package com.salesforce.android.smi.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.Migration10To11
import app.database.Migration1To2
import app.database.Migration3To4
import app.database.Migration4To5
import app.database.Migration5To6
import app.database.Migration8To9
import app.database.Migration9To10
import app.database.dao.CarouselDao
import app.database.dao.BaseCarouselDao
import app.database.dao.ItemWithInteractionsDao
import app.database.dao.ItemWithInteractionsDaoImpl
import app.database.dao.OptionItemDao
import app.database.dao.OptionItemDaoImpl
import app.database.dao.RichLinkDao
import app.database.dao.RichLinkDaoImpl
import app.database.dao.BaseWebViewDao
import app.database.dao.WebViewDao
import app.database.dao.BaseAttachmentDao
import app.database.crossref.BaseDao
import app.database.crossref.DatabaseChoiceListCrossRef
import app.database.crossref.ChoiceListCrossRefDao
import app.database2.ConversationParticipantBaseDao
import app.database2.ConversationParticipantCrossRefDao
import app.database2.ConversationParticipantCrossRefDao2
import app.database2.ConversationParticipantCrossRefDaoImpl
import app.database2.EntriesParticipantCrossRefDao
import app.database2.EntriesParticipantCrossRefDaoImpl
import app.database2.FormOptionItemCrossRefDao
import app.database2.FormOptionItemCrossRefDaoImpl
import app.database2.FormOptionItemSelectionCrossRefDao
import app.database2.FormOptionItemSelectionCrossRefDaoImpl
import app.database2.ItemInteractionBaseDao
import app.database2.ItemInteractionCrossRefDao
import app.database2.OptionItemBaseDao
import app.database2.OptionItemCrossRefDao
import citation.db.CitationDao
import citation.db.CitationDataSource
import citation.db.CitedDetailsDao
import citation.db.CitedDetailsDataSource
import citation.db.CitedInlineMetadataDao
import citation.db.CitedInlineMetadataDataSource
import citation.CitedReferenceDao
import citation.CitedReferenceDaoImpl
import app.form.database.BaseDatePickerDao
import app.form.database.BaseFormErrorDao
import app.form.database.BaseInputDao
import app.form.database.BaseInputValueDao
import app.form.database.BaseSectionDao
import app.form.database.DatePickerInputDao
import app.form.database.FormErrorDao
import app.form.database.FormResponseDaoImpl
import app.form.database.FormResultDao
import form.FormValueDao
import form.FormValueDaoImpl
import app.form.database.InputValueDao
import form.RecordResultDao
import form.RecordResultDaoImpl
import app.form.database.SelectInputDao
import app.form.database.SelectInputDaoImpl
import app.form.database.SingleInputSectionDao
import app.form.database.TextInputDao
import com.salesforce.android.smi.database.room.dao.AttachmentDao
import com.salesforce.android.smi.database.room.dao.AttachmentMetaDao
import com.salesforce.android.smi.database.room.dao.BaseEntityDao
import com.salesforce.android.smi.database.room.dao.CacheDao
import com.salesforce.android.smi.database.room.dao.ChatDao
import com.salesforce.android.smi.database.room.dao.ChoiceListValueDao
import com.salesforce.android.smi.database.room.dao.ConversationDao
import com.salesforce.android.smi.database.room.dao.ConversationEntryDao
import com.salesforce.android.smi.database.room.dao.DaoConstants
import com.salesforce.android.smi.database.room.dao.EmptyListDao
import com.salesforce.android.smi.database.room.dao.DatabaseStreamingTokenDao
import com.salesforce.android.smi.database.room.dao.DeploymentDao_Impl
import com.salesforce.android.smi.database.room.dao.DeviceRegistrationDao
import com.salesforce.android.smi.database.room.dao.MessageDao
import com.salesforce.android.smi.database.room.dao.MessageDao2
import com.salesforce.android.smi.database.room.dao.NotificationTokenDao
import com.salesforce.android.smi.database.room.dao.ParticipantDao
import com.salesforce.android.smi.database.room.dao.ParticipantDao2
import com.salesforce.android.smi.database.room.dao.ParticipantEntryDao
import com.salesforce.android.smi.database.room.dao.ParticipantMenuDao
import com.salesforce.android.smi.database.room.dao.ParticipantMenuDao_Impl
import com.salesforce.android.smi.database.room.dao.DorveNoFieldDao_Impl
import com.salesforce.android.smi.database.room.dao.ChoiceListValueDao_Impl
import com.salesforce.android.smi.database.room.dao.DorveNoFieldDao
import com.salesforce.android.smi.database.room.dao.ReadStateDao
import com.salesforce.android.smi.database.room.dao.RoutingResultDao
import com.salesforce.android.smi.database.room.dao.RoutingWorkResultDao
import com.salesforce.android.smi.database.room.dao.SessionDao
import com.salesforce.android.smi.database.room.dao.SettingsDao
import com.salesforce.android.smi.database.room.dao.TokenDao
import com.salesforce.android.smi.database.room.dao.UnknownEntryDao
import com.salesforce.android.smi.database.room.dao.BaseRoutingResultDao
import com.salesforce.android.smi.database.room.dao.BaseRoutingWorkResultDao
import com.salesforce.android.smi.database.room.dao.UuidRecordDao
import app.form.model.FormInput
import app.form.model.DatabaseSingleInputSection
import kotlin.reflect.KClass

public class CoreDatabase_Impl : CoreDatabase() {
  /**
   * These fields use Kotlin's lazy in its default synchronized mode. No DAO is built until its
   * accessor is first called, and if two threads ask at once, only one object is created and both
   * threads receive it. The declared type is what the matching accessor returns. Here the
   * DeploymentDao_Impl object is held as CacheDao and handed out by deploymentDao, so
   * DeploymentDao_Impl must stay a subtype of CacheDao for that accessor to compile.
   */
  private val _deploymentDao: Lazy<CacheDao> = lazy {
    DeploymentDao_Impl(this)
  }

  /**
   * Held as NotificationTokenDao but returned by deviceRegistrationDao as DeviceRegistrationDao,
   * so this class must remain a subtype of that interface or the accessor stops compiling. The
   * field is named after the class it builds, not after the accessor that serves it, so searching
   * for one name will not find the other.
   */
  private val _notificationTokenDao: Lazy<NotificationTokenDao> = lazy {
    NotificationTokenDao(this)
  }

  /**
   * Served by participantDao, whose declared return type is SessionDao. Callers reach this
   * ParticipantDao object only through the SessionDao interface, not through its own class.
   */
  private val _participantDao: Lazy<ParticipantDao> = lazy {
    ParticipantDao(this)
  }

  /**
   * ParticipantMenuDao_Impl is stored under the ParticipantMenuDao type and reached through
   * participantClientMenuDao. The accessor name differs from the field name.
   */
  private val _participantMenuDao: Lazy<ParticipantMenuDao> = lazy {
    ParticipantMenuDao_Impl(this)
  }

  /**
   * Reached only through dorveNoFieldDao, which is declared internal, so code outside this module
   * cannot obtain this DAO through that accessor.
   */
  private val _dorveNoFieldDao: Lazy<DorveNoFieldDao> = lazy {
    DorveNoFieldDao_Impl(this)
  }

  private val _choiceListValueDao: Lazy<ChoiceListValueDao> = lazy {
    ChoiceListValueDao_Impl(this)
  }

  private val _daoConverters: Lazy<EmptyListDao> = lazy {
    EmptyListDao(this)
  }

  /**
   * Backs conversationDao, not an entry-named accessor: the ConversationEntryDao object is
   * returned typed as ConversationDao.
   */
  private val _conversationEntryDao: Lazy<ConversationEntryDao> = lazy {
    ConversationEntryDao(this)
  }

  /**
   * messageDao returns this MessageDao object typed as AttachmentMetaDao, so through the accessor
   * only that interface's members are visible.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao(this)
  }

  /**
   * ParticipantEntryDao backs participantChangedDao, which returns it typed as TokenDao. Any
   * change to either type has to keep that subtype relation.
   */
  private val _participantEntryDao: Lazy<ParticipantEntryDao> = lazy {
    ParticipantEntryDao(this)
  }

  /**
   * RoutingResultDao and the RoutingWorkResultDao below are separate objects. Their accessors
   * return them as BaseRoutingResultDao and BaseRoutingWorkResultDao.
   */
  private val _routingResultDao: Lazy<RoutingResultDao> = lazy {
    RoutingResultDao(this)
  }

  private val _routingWorkResultDao: Lazy<RoutingWorkResultDao> = lazy {
    RoutingWorkResultDao(this)
  }

  /**
   * DatabaseStreamingTokenDao is handed out by streamingTokenDao typed as ChatDao, so the rename
   * between field and accessor must be kept in mind when tracing calls.
   */
  private val _streamingTokenDao: Lazy<DatabaseStreamingTokenDao> = lazy {
    DatabaseStreamingTokenDao(this)
  }

  /**
   * Written with its package because a different class named AttachmentDao is imported from
   * com.salesforce.android.smi.database.room.dao, and the short name in this file means that other
   * class. attachmentDao returns this object as BaseAttachmentDao.
   */
  private val _attachmentDao: Lazy<app.database.dao.AttachmentDao> = lazy {
    app.database.dao.AttachmentDao(this)
  }

  /**
   * Stored under its own implementation type; richLinkDao upcasts it to RichLinkDao when returning
   * it.
   */
  private val _richLinkDaoImpl: Lazy<RichLinkDaoImpl> = lazy {
    RichLinkDaoImpl(this)
  }

  /**
   * The only DAO served by two accessors: optionItemDao and participantOptionItemsDao both return
   * this one OptionItemDaoImpl object, so any state it holds is seen through both.
   */
  private val _optionItemDaoImpl: Lazy<OptionItemDaoImpl> = lazy {
    OptionItemDaoImpl(this)
  }

  /**
   * CarouselDao, ItemWithInteractionsDaoImpl and WebViewDao are returned as BaseCarouselDao,
   * ItemWithInteractionsDao and BaseWebViewDao by carouselDao, itemWithInteractionsDao and
   * webViewDao.
   */
  private val _carouselDao: Lazy<CarouselDao> = lazy {
    CarouselDao(this)
  }

  private val _itemWithInteractionsDaoImpl: Lazy<ItemWithInteractionsDaoImpl> = lazy {
    ItemWithInteractionsDaoImpl(this)
  }

  private val _webViewDao: Lazy<WebViewDao> = lazy {
    WebViewDao(this)
  }

  /**
   * UnknownEntryDao is returned by unknownEntryDao typed as BaseEntityDao.
   */
  private val _unknownEntryDao: Lazy<UnknownEntryDao> = lazy {
    UnknownEntryDao(this)
  }

  /**
   * FormValueDaoImpl backs formHeaderDao, typed as FormValueDao. This is another place where the
   * field and accessor names do not match.
   */
  private val _formValueDaoImpl: Lazy<FormValueDaoImpl> = lazy {
    FormValueDaoImpl(this)
  }

  /**
   * Served by inputSectionDao as BaseSectionDao<DatabaseSingleInputSection>, so
   * SingleInputSectionDao must implement that interface with exactly this type argument.
   */
  private val _singleInputSectionDao: Lazy<SingleInputSectionDao> = lazy {
    SingleInputSectionDao(this)
  }

  /**
   * SelectInputDaoImpl and the DatePickerInputDao below are served as SelectInputDao and
   * BaseDatePickerDao by selectInputDao and datePickerInputDao.
   */
  private val _selectInputDaoImpl: Lazy<SelectInputDaoImpl> = lazy {
    SelectInputDaoImpl(this)
  }

  private val _datePickerInputDao: Lazy<DatePickerInputDao> = lazy {
    DatePickerInputDao(this)
  }

  /**
   * TextInputDao is returned as BaseInputDao<FormInput.TextInput> by textInputDao, so it must
   * implement the generic interface for that input type.
   */
  private val _textInputDao: Lazy<TextInputDao> = lazy {
    TextInputDao(this)
  }

  /**
   * FormResponseDaoImpl, FormErrorDao and RecordResultDaoImpl are served by formResponseDao,
   * formErrorDao and recordResultDao, typed as FormResultDao, BaseFormErrorDao and
   * RecordResultDao.
   */
  private val _formResponseDaoImpl: Lazy<FormResponseDaoImpl> = lazy {
    FormResponseDaoImpl(this)
  }

  private val _formErrorDao: Lazy<FormErrorDao> = lazy {
    FormErrorDao(this)
  }

  private val _recordResultDaoImpl: Lazy<RecordResultDaoImpl> = lazy {
    RecordResultDaoImpl(this)
  }

  /**
   * InputValueDao backs formInputValueDao, typed as BaseInputValueDao.
   */
  private val _inputValueDao: Lazy<InputValueDao> = lazy {
    InputValueDao(this)
  }

  /**
   * The four citation fields here are served by citationDao, citationRecordDao, citationDetailDao
   * and citationRelatedDao. Three of them are typed by their DataSource interfaces, and
   * CitedReferenceDaoImpl is typed by CitedReferenceDao.
   */
  private val _citationDao: Lazy<CitationDao> = lazy {
    CitationDao(this)
  }

  private val _citedReferenceDaoImpl: Lazy<CitedReferenceDaoImpl> = lazy {
    CitedReferenceDaoImpl(this)
  }

  private val _citedDetailsDao: Lazy<CitedDetailsDao> = lazy {
    CitedDetailsDao(this)
  }

  private val _citedInlineMetadataDao: Lazy<CitedInlineMetadataDao> = lazy {
    CitedInlineMetadataDao(this)
  }

  /**
   * This object and the ConversationParticipantCrossRefDao below are two instances of two
   * different classes. conversationParticipantDao returns this one as
   * ConversationParticipantCrossRefDao2, and participantCrossRefDao returns the other as
   * ConversationParticipantBaseDao.
   */
  private val _conversationParticipantCrossRefDaoImpl: Lazy<ConversationParticipantCrossRefDaoImpl>
      = lazy {
    ConversationParticipantCrossRefDaoImpl(this)
  }

  private val _conversationParticipantCrossRefDao: Lazy<ConversationParticipantCrossRefDao> = lazy {
    ConversationParticipantCrossRefDao(this)
  }

  private val _entriesParticipantCrossRefDaoImpl: Lazy<EntriesParticipantCrossRefDaoImpl> = lazy {
    EntriesParticipantCrossRefDaoImpl(this)
  }

  /**
   * The type is spelled with its package, while the constructor uses the imported short name; both
   * refer to app.database2.OptionItemCrossRefDao. optionItemCrossRefDao hands it out as
   * OptionItemBaseDao.
   */
  private val _optionItemCrossRefDao: Lazy<app.database2.OptionItemCrossRefDao> = lazy {
    OptionItemCrossRefDao(this)
  }

  /**
   * Only the Impl classes of the two form option cross-reference DAOs are constructed. Their
   * accessors return them as FormOptionItemCrossRefDao and FormOptionItemSelectionCrossRefDao.
   */
  private val _formOptionItemCrossRefDaoImpl: Lazy<FormOptionItemCrossRefDaoImpl> = lazy {
    FormOptionItemCrossRefDaoImpl(this)
  }

  private val _formOptionItemSelectionCrossRefDaoImpl: Lazy<FormOptionItemSelectionCrossRefDaoImpl>
      = lazy {
    FormOptionItemSelectionCrossRefDaoImpl(this)
  }

  /**
   * Returned by choiceListCrossRefDao as BaseDao<DatabaseChoiceListCrossRef>, so the generic
   * interface's row type must stay DatabaseChoiceListCrossRef.
   */
  private val _choiceListCrossRefDao: Lazy<ChoiceListCrossRefDao> = lazy {
    ChoiceListCrossRefDao(this)
  }

  /**
   * Spelled the same way as the option cross-reference field: qualified type, imported constructor
   * name. itemWithInteractionsCrossRefDao returns it as ItemInteractionBaseDao.
   */
  private val _itemInteractionCrossRefDao: Lazy<app.database2.ItemInteractionCrossRefDao> = lazy {
    ItemInteractionCrossRefDao(this)
  }

  /**
   * The first argument is the schema version this class builds. The first hash is the same string
   * createAllTables writes into room_master_table. When Room opens a file, it compares the stored
   * hash with the hashes given here, so a file built for a different schema is rejected before any
   * DAO touches it.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(18, "eb3224fe9870f8ccb657c35248dea342", "f769df6e71d869ea76bae7a774e40525") {
    // Drops every table and then the three views. IF EXISTS lets it run on a file where some
    // objects were never created. A table left out of this list would survive, and the next CREATE
    // TABLE IF NOT EXISTS would then keep its old shape, which onValidateSchema would reject.
    public override fun dropAllTables(connection: SQLiteConnection) {
      // Tables are dropped in listed order, so some parents go before their children. When foreign
      // keys are on, SQLite runs an implicit delete before dropping a table, and that delete fires
      // the ON DELETE CASCADE actions into child rows that still exist.
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseDeployment`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseParticipant`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseParticipantMenu`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversation`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationParticipantCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntryParticipantCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseEntriesParticipantCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseNotificationToken`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntry`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseMessage`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseEntries`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingResult`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingWorkResult`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItem`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItemCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseAttachment`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseRichLink`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseWebView`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseDorveNoField`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListValue`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseUnknownEntry`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormInputs`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseSingleInputSection`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseSelectInput`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseDatePickerInput`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseTextInput`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemSelectionCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormResponse`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormError`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseRecordResult`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseInputValue`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseCarousel`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractions`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractionsCrossRef`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseStreamingToken`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitation`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedReference`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedDetails`")
      connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedInlineMetadata`")
      // Views are dropped last. SQLite does not block dropping a table that a view reads; the view
      // simply cannot be queried until it is dropped too.
      connection.execSQL("DROP VIEW IF EXISTS `DatabaseActiveParticipant`")
      connection.execSQL("DROP VIEW IF EXISTS `DatabaseChoicesResponse`")
      connection.execSQL("DROP VIEW IF EXISTS `DatabaseUnreadMessageConversationEntries`")
    }

    // Builds the full schema in one pass. A table may name a foreign-key parent created further
    // down, as DatabaseParticipantMenu does with DatabaseConversationEntry, because SQLite
    // resolves the parent only when rows are written. Tables and indexes use IF NOT EXISTS but the
    // three views do not, so this succeeds only where those views are absent. Every statement here
    // has a counterpart in onValidateSchema, and changing a column, default, key or index in one
    // place but not the other makes validation fail.
    public override fun createAllTables(connection: SQLiteConnection) {
      // DatabaseDeployment is the root of the cascade tree. DatabaseConversation references
      // developerName with ON DELETE CASCADE, so removing a deployment removes its conversations
      // and, through their own cascades, their entries and the rows under them. ON UPDATE CASCADE
      // rewrites the child column if developerName is changed.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))")
      // DatabaseParticipant has no foreign keys. The cross-reference tables join to it by subject
      // without a constraint, so deleting a conversation leaves participant rows in place.
      // displayName falls back to 'User' when an insert omits it.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipant` (`subject` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `app` TEXT, `role` TEXT, `context` TEXT, `displayName` TEXT NOT NULL DEFAULT 'User', PRIMARY KEY(`subject`))")
      // entryId is both primary key and foreign key, so an entry has at most one menu row, and
      // that row disappears with its entry.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // identifier is a BLOB primary key, and conversationId is BLOB in the tables that point at a
      // conversation. SQLite compares BLOBs byte for byte, so the same bytes must be stored on
      // both sides for a join or cascade to match. lastActivityTimestamp defaults to 0 when an
      // insert omits it.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `createdAt` INTEGER, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0, `dorveNoSubmissionTimestamp` INTEGER, `isTermsAndConditionsEnabled` INTEGER, `isTermsAndConditionsRequired` INTEGER, `label` TEXT, `isChecked` INTEGER, `errorType` TEXT, PRIMARY KEY(`identifier`), FOREIGN KEY(`developerName`) REFERENCES `DatabaseDeployment`(`developerName`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Indexing the child column of a foreign key lets SQLite find a deployment's conversations
      // without scanning this table on each deployment delete or key update. The other
      // parentEntryId and parentSectionId indexes play the same role for their tables.
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversation_developerName` ON `DatabaseConversation` (`developerName`)")
      // There is no foreign key here, so rows are not removed when the conversation or participant
      // goes away. The composite key (identifier, subject) rejects a second link between the same
      // pair.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationParticipantCrossRef` (`identifier` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`identifier`, `subject`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_subject` ON `DatabaseConversationParticipantCrossRef` (`subject`)")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_identifier` ON `DatabaseConversationParticipantCrossRef` (`identifier`)")
      // Links entries to participants by entryId and subject, without constraints.
      // DatabaseUnreadMessageConversationEntries joins through this table, so an entry with no row
      // here never counts as unread.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntryParticipantCrossRef` (`entryId` TEXT NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`entryId`, `subject`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_subject` ON `DatabaseConversationEntryParticipantCrossRef` (`subject`)")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_entryId` ON `DatabaseConversationEntryParticipantCrossRef` (`entryId`)")
      // unitId matches the AUTOINCREMENT unitId of DatabaseEntries, and DatabaseActiveParticipant
      // joins the two on it. There is no foreign key, so deleting a DatabaseEntries row leaves its
      // links here.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntriesParticipantCrossRef_subject` ON `DatabaseEntriesParticipantCrossRef` (`subject`)")
      // id is declared INTEGER and is the sole primary key, so SQLite uses it as the rowid; there
      // is no AUTOINCREMENT, so ids freed by deletes may be reused. capabilitiesVersion has a
      // default, which lets inserts that omit it pass the NOT NULL check.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseNotificationToken` (`deviceId` TEXT NOT NULL, `deviceToken` TEXT NOT NULL, `appVersion` TEXT, `status` TEXT NOT NULL, `capabilitiesVersion` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      // DatabaseConversationEntry is the hub that most payload tables point at, keyed by entryId,
      // and it cascades from DatabaseConversation through conversationId. isDirty is filled in by
      // its default when an insert omits it. Three unique indexes follow, and each one limits
      // which entries can coexist.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntry` (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`), FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // This index is unique over (conversationId, transcriptedTimestamp), but
      // transcriptedTimestamp may be NULL, and SQLite treats NULLs as distinct in a unique index.
      // A conversation may therefore hold any number of entries with no transcribed time. Two
      // entries in one conversation that both carry, say, 1700 make the second insert fail.
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier` ON `DatabaseConversationEntry` (`conversationId`, `identifier`)")
      // identifier is unique across all conversations, which also covers the pair index above.
      // This uniqueness lets DatabaseStreamingToken use identifier as its foreign-key parent;
      // SQLite reports a foreign key mismatch when the parent columns are neither a primary key
      // nor a unique index.
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_identifier` ON `DatabaseConversationEntry` (`identifier`)")
      // A message uses its entry's entryId as both primary and foreign key, so each entry has at
      // most one message. identifier defaults to the text '-1' and wasRevised to NULL.
      // Attachments, rich links, web views, forms, carousels and citations reference
      // DatabaseMessage.entryId, so deleting the entry removes the message, which removes them in
      // turn.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseMessage` (`entryId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `formatType` TEXT NOT NULL, `text` TEXT, `inReplyToMessageId` TEXT, `messageReason` TEXT, `identifier` TEXT NOT NULL DEFAULT '-1', `wasRevised` INTEGER DEFAULT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseMessage_entryId_inReplyToMessageId` ON `DatabaseMessage` (`entryId`, `inReplyToMessageId`)")
      // Unlike the message table, an entry may own many rows here. unitId is AUTOINCREMENT, so
      // each insert gets a new id that SQLite does not reuse even after deletes. The entryId index
      // serves both the cascade from DatabaseConversationEntry and the join in
      // DatabaseActiveParticipant.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntries_entryId` ON `DatabaseEntries` (`entryId`)")
      // failureReason has a default, so inserts without it still satisfy NOT NULL. isEWTRequested
      // and estimatedWaitTimeInSeconds may be NULL. The row is removed or rewritten with its
      // parent entry.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingResult` (`id` TEXT NOT NULL, `recordId` TEXT NOT NULL, `failureType` TEXT NOT NULL, `routingType` TEXT NOT NULL, `failureReason` TEXT NOT NULL DEFAULT '', `parentEntryId` TEXT NOT NULL, `isEWTRequested` INTEGER, `estimatedWaitTimeInSeconds` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingResult_parentEntryId` ON `DatabaseRoutingResult` (`parentEntryId`)")
      // Same parent link and cascade as the routing result table; each row adds only a work type.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingWorkResult` (`id` TEXT NOT NULL, `workType` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingWorkResult_parentEntryId` ON `DatabaseRoutingWorkResult` (`parentEntryId`)")
      // The key is (optionId, parentId), so the same optionId can appear under several parents.
      // There is no foreign key, so cascades from entries or messages do not remove option items.
      // optionValue defaults to NULL.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItem` (`optionId` TEXT NOT NULL, `title` TEXT, `type` TEXT NOT NULL, `sortId` INTEGER NOT NULL, `optionValue` TEXT DEFAULT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`optionId`, `parentId`))")
      // Joins entries to option ids without constraints. DatabaseChoicesResponse starts from this
      // table. The separate optionId index covers lookups by option, which the primary key, led by
      // entryId, does not serve.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItemCrossRef` (`entryId` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`entryId`, `optionId`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseOptionItemCrossRef_optionId` ON `DatabaseOptionItemCrossRef` (`optionId`)")
      // Keyed by (id, parentEntryId), so one attachment id may belong to several messages. The
      // parent is DatabaseMessage, not the entry, so deletes run from entry to message to
      // attachment.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAttachment` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`, `parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseAttachment_parentEntryId` ON `DatabaseAttachment` (`parentEntryId`)")
      // imageId alone is the primary key, so an image id can occur only once in the whole table;
      // inserting the same imageId for a second message conflicts with the first row.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRichLink` (`imageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`imageId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId` ON `DatabaseRichLink` (`parentEntryId`)")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId_imageId` ON `DatabaseRichLink` (`parentEntryId`, `imageId`)")
      // Follows the rich link pattern: id alone is the key, so each web view id is unique across
      // the table, and the row cascades from its message. url and formattedUrl may be NULL, while
      // queryParams and pathParams may not.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseWebView` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `queryParams` TEXT NOT NULL, `pathParams` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView` (`parentEntryId`, `id`)")
      // DatabaseDorveNoField is keyed by (name, conversationId) and has no foreign key to
      // DatabaseConversation, so deleting a conversation does not remove these rows. order is
      // quoted with backticks because ORDER is an SQL keyword. The unique index on (name,
      // conversationId, choiceListId) lets DatabaseChoiceListCrossRef use those three columns as
      // its foreign-key parent.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDorveNoField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL, `choiceListId` TEXT, `display` TEXT NOT NULL, PRIMARY KEY(`name`, `conversationId`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_conversationId` ON `DatabaseDorveNoField` (`conversationId`)")
      // choiceListId may be NULL, and SQLite treats NULLs as distinct in this index. Two fields
      // with the same name and conversation but NULL choiceListId would pass the index, but the
      // (name, conversationId) primary key already rejects the second one.
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_name_conversationId_choiceListId` ON `DatabaseDorveNoField` (`name`, `conversationId`, `choiceListId`)")
      // A choice value is keyed by (conversationId, choiceListValueId) and points at its list
      // through (choiceListId, conversationId), the key of DatabaseChoiceListCrossRef. Deletes
      // cascade from field to list link to value, so removing a DatabaseDorveNoField row removes
      // its list link and then every value of that list.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (`order` INTEGER NOT NULL, `choiceListValueName` TEXT NOT NULL, `choiceListValueId` TEXT NOT NULL, `isDefaultValue` INTEGER NOT NULL, `label` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`conversationId`, `choiceListValueId`), FOREIGN KEY(`choiceListId`, `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`, `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListValue_choiceListId_conversationId` ON `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)")
      // (choiceListId, conversationId) is the key, so a conversation has one link per choice list
      // id. The three child columns of the foreign key are NOT NULL, so every link must match a
      // field whose choiceListId is set; a field with a NULL choiceListId cannot be linked.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (`name` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`choiceListId`, `conversationId`), FOREIGN KEY(`name`, `conversationId`, `choiceListId`) REFERENCES `DatabaseDorveNoField`(`name`, `conversationId`, `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_conversationId` ON `DatabaseChoiceListCrossRef` (`conversationId`)")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)")
      // Rows are keyed by their own id and are removed or rewritten with their parent entry.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseUnknownEntry` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseUnknownEntry_parentEntryId` ON `DatabaseUnknownEntry` (`parentEntryId`)")
      // One row per message, since parentEntryId is both primary and foreign key. formTitle and
      // message are required.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormInputs` (`parentEntryId` TEXT NOT NULL, `formTitle` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Sections get AUTOINCREMENT ids, and a message may have many of them. The three input
      // tables below reference this id as parentSectionId, so deleting a message removes its
      // sections and then their inputs.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSingleInputSection` (`parentEntryId` TEXT NOT NULL, `nextSectionInputId` TEXT, `submitForm` INTEGER, `sectionType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseSingleInputSection_parentEntryId` ON `DatabaseSingleInputSection` (`parentEntryId`)")
      // The unique index on parentSectionId allows at most one select input per section. It is
      // also what lets DatabaseFormOptionItemCrossRef reference parentSectionId; if that index
      // were not unique, writes to the cross reference would fail with a foreign key mismatch.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSelectInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `multipleSelection` INTEGER NOT NULL, `selectedOptionIndex` INTEGER, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseSelectInput_parentSectionId` ON `DatabaseSelectInput` (`parentSectionId`)")
      // This parentSectionId index is not unique, so a section may hold several date pickers as
      // long as their ids differ. The text input table below follows the same rule.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDatePickerInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `dateFormat` TEXT, `startDate` TEXT, `minimumDate` TEXT, `maximumDate` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseDatePickerInput_parentSectionId` ON `DatabaseDatePickerInput` (`parentSectionId`)")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseTextInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `textInputType` TEXT, `placeholder` TEXT, `prefixText` TEXT, `maximumCharacterCount` INTEGER, `textContentType` TEXT, `keyboardType` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseTextInput_parentSectionId` ON `DatabaseTextInput` (`parentSectionId`)")
      // Points at DatabaseSelectInput.parentSectionId rather than at the section id. Since a
      // section has at most one select input, each row ties that select input to one option parent
      // id. The parentId index covers lookups from the option side.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemCrossRef` (`parentSectionId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`parentSectionId`, `parentId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId` ON `DatabaseFormOptionItemCrossRef` (`parentId`)")
      // References DatabaseInputValue, which is created a few statements later. Each row marks one
      // selected optionId for one input value, and deleting the value removes its selections.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemSelectionCrossRef` (`id` INTEGER NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`id`, `optionId`), FOREIGN KEY(`id`) REFERENCES `DatabaseInputValue`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemSelectionCrossRef_optionId` ON `DatabaseFormOptionItemSelectionCrossRef` (`optionId`)")
      // A form response is one per message. DatabaseFormError, DatabaseRecordResult and
      // DatabaseInputValue all hang off its parentEntryId, so deleting the message removes the
      // response and all three.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormResponse` (`parentEntryId` TEXT NOT NULL, `resultType` TEXT NOT NULL, `formTitle` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // parentEntryId is both key and foreign key, which allows at most one error per response.
      // errorCode is TEXT here, while DatabaseConversationEntry stores its errorCode as INTEGER.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormError` (`parentEntryId` TEXT NOT NULL, `errorType` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // One record result per response, with the same key pattern as the error table. isCreated is
      // stored as INTEGER and must be present.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRecordResult` (`parentEntryId` TEXT NOT NULL, `recordReferenceId` TEXT NOT NULL, `isCreated` INTEGER NOT NULL, `resultMessage` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Input values get AUTOINCREMENT ids, and many may belong to one response.
      // DatabaseFormOptionItemSelectionCrossRef uses this id as its parent.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseInputValue` (`parentEntryId` TEXT NOT NULL, `inputValueType` TEXT NOT NULL, `inputValueId` TEXT NOT NULL, `inputValueLabel` TEXT, `valueType` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseInputValue_parentEntryId` ON `DatabaseInputValue` (`parentEntryId`)")
      // A carousel is one per message and has no columns besides its key. It serves as the parent
      // of DatabaseItemWithInteractions.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Items get AUTOINCREMENT itemId values and reference the carousel by parentEntryId. Deletes
      // therefore run from entry to message, carousel, item and item cross reference.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (`itemId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`itemId`, `parentId`), FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId` ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)")
      // Tokens are keyed by (targetMessageIdentifier, sequenceNumber), so each sequence number is
      // stored once per target. The foreign key uses the entry's identifier, not entryId: the row
      // is deleted when that entry goes and rewritten if its identifier changes. There is no
      // separate index; the primary key starts with targetMessageIdentifier and serves the cascade
      // lookup. batchNumber defaults to -1 and turnId to '-1'.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken` (`tokenType` TEXT NOT NULL, `sequenceNumber` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `targetMessageIdentifier` TEXT NOT NULL, `batchNumber` INTEGER NOT NULL DEFAULT -1, `turnId` TEXT NOT NULL DEFAULT '-1', `text` TEXT, `valid` INTEGER, `reason` TEXT, PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`), FOREIGN KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Citations get AUTOINCREMENT ids and may be many per message. References, details and
      // inline metadata below hang off this id.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitation` (`parentEntryId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseCitation_parentEntryId` ON `DatabaseCitation` (`parentEntryId`)")
      // parentId is the primary key, so a citation has at most one cited reference, and the
      // reference goes when its citation does.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedReference` (`parentId` INTEGER NOT NULL, `citedReferenceType` TEXT NOT NULL, `url` TEXT NOT NULL, `recordId` TEXT, `label` TEXT, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Also one row per citation. Inline metadata references this table's parentId, which holds
      // the citation id, so deletes run from message to citation, details and metadata.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedDetails` (`parentId` INTEGER NOT NULL, `citedDetailsType` TEXT NOT NULL, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Many metadata rows may share one details row, each with its own AUTOINCREMENT id.
      // claimStartOffset and claimEndOffset may be NULL, while citedLocationOffset may not.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedInlineMetadata` (`parentId` INTEGER NOT NULL, `citedLocationOffset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimStartOffset` INTEGER, `claimEndOffset` INTEGER, FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitedDetails`(`parentId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseCitedInlineMetadata_parentId` ON `DatabaseCitedInlineMetadata` (`parentId`)")
      // Keeps, per conversation and subject, the participants whose latest ParticipantChanged
      // entry added them. Link rows are grouped by (conversationId, subject) and the query takes
      // MAX(transcriptedTimestamp). SQLite fills the bare operation and entryId columns from the
      // row holding that maximum, and HAVING keeps groups where operation is 'Add'. Example: Add
      // at 100 then Remove at 200 yields Remove, so the subject drops out; a later Add at 300
      // brings it back.
      connection.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n\n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n\n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC")
      // For each option link, finds the entry that the linked message replies to. The link's
      // entryId joins to its entry and its message, and the message's inReplyToMessageId is
      // matched against another entry's identifier, not its entryId. Example: link (E2, opt1),
      // where E2's message replies to M1 and the entry with identifier M1 has entryId E1, gives
      // (E2, opt1, E1). Inner joins drop links with no reply target or no such entry.
      connection.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n\n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
      // Lists message entries from participants that are not local and whose role is not System,
      // transcribed after the entry named by the conversation's inboundHighWatermarkEntryId. With
      // the watermark entry at 500, a message at 400 is left out and one at 600 is listed. If the
      // watermark is unset or its entry is missing, COALESCE gives -1. A NULL role or NULL
      // transcriptedTimestamp makes its comparison NULL, so that row is excluded.
      connection.execSQL("CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n\n        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
      // room_master_table stores the identity hash that is also passed to the RoomOpenDelegate
      // constructor. INSERT OR REPLACE on a fixed id keeps a single row, so repeated runs
      // overwrite it. The hash here and in the constructor must stay equal, or Room will refuse
      // the file on its next open.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb3224fe9870f8ccb657c35248dea342')")
    }

    public override fun onOpen(connection: SQLiteConnection) {
      connection.execSQL("PRAGMA foreign_keys = ON")
      internalInitInvalidationTracker(connection)
    }

    // Runs after migrations finish and drops triggers carrying Room's FTS content-sync naming. The
    // empty shadow-table map in createInvalidationTracker shows that no FTS table is declared in
    // this schema.
    public override fun onPostMigrate(connection: SQLiteConnection) {
      dropFtsSyncTriggers(connection)
    }

    // Neither hook has work to do: createAllTables already builds everything a new file needs, and
    // no step must precede migrations.
    public override fun onPreMigrate(connection: SQLiteConnection) {
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    // Compares each expected table and view with what SQLite reports, and returns a failed
    // ValidationResult for the first one that differs, so later ones are not checked.
    // TableInfo.Column takes the name, type affinity, NOT NULL flag, position in the primary key
    // (0 if outside it) and the default as SQL text. ForeignKey takes parent table, ON DELETE
    // action, ON UPDATE action, child columns and parent columns. Index takes name, unique flag,
    // columns and sort orders.
    public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
      val _columnsDatabaseDeployment: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // Key position 1 marks developerName as the single key column; organizationId, at 0, lies
      // outside the key.
      _columnsDatabaseDeployment.put("developerName", TableInfo.Column("developerName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDeployment.put("organizationId", TableInfo.Column("organizationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseDeployment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseDeployment: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseDeployment: TableInfo = TableInfo("DatabaseDeployment", _columnsDatabaseDeployment, _foreignKeysDatabaseDeployment, _indicesDatabaseDeployment)
      // TableInfo.read asks SQLite for the table's columns, foreign keys and indexes as they exist
      // in the file now, after any migration has run.
      val _existingDatabaseDeployment: TableInfo = TableInfo.read(connection, "DatabaseDeployment")
      // A table absent from the file reads back with no columns, so it fails this comparison too
      // rather than passing.
      if (!_infoDatabaseDeployment.equals(_existingDatabaseDeployment)) {
        // The message names the table and its model class and prints the expected and found info,
        // so a failed migration shows which column, key or index differs.
        return ValidationResult(false, """
            |DatabaseDeployment(com.salesforce.android.smi.database.room.model.DatabaseDeployment).
            | Expected:
            |""".trimMargin() + _infoDatabaseDeployment + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseDeployment)
      }
      // displayName's default is given as SQL text including its quotes, the same form the CREATE
      // statement declares. The three nullable text columns must read back as nullable.
      val _columnsDatabaseParticipant: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseParticipant.put("subject", TableInfo.Column("subject", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseParticipant.put("isLocal", TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseParticipant.put("app", TableInfo.Column("app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseParticipant.put("role", TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseParticipant.put("context", TableInfo.Column("context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseParticipant.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, "'User'", TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseParticipant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseParticipant: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseParticipant: TableInfo = TableInfo("DatabaseParticipant", _columnsDatabaseParticipant, _foreignKeysDatabaseParticipant, _indicesDatabaseParticipant)
      val _existingDatabaseParticipant: TableInfo = TableInfo.read(connection, "DatabaseParticipant")
      if (!_infoDatabaseParticipant.equals(_existingDatabaseParticipant)) {
        return ValidationResult(false, """
            |DatabaseParticipant(com.salesforce.android.smi.database.room.model.DatabaseParticipant).
            | Expected:
            |""".trimMargin() + _infoDatabaseParticipant + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseParticipant)
      }
      // Confirms the menu table still cascades both deletes and updates from
      // DatabaseConversationEntry through entryId, and that it has no indexes of its own.
      val _columnsDatabaseParticipantMenu: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseParticipantMenu.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseParticipantMenu: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseParticipantMenu.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseParticipantMenu: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseParticipantMenu: TableInfo = TableInfo("DatabaseParticipantMenu", _columnsDatabaseParticipantMenu, _foreignKeysDatabaseParticipantMenu,
          _indicesDatabaseParticipantMenu)
      val _existingDatabaseParticipantMenu: TableInfo = TableInfo.read(connection, "DatabaseParticipantMenu")
      if (!_infoDatabaseParticipantMenu.equals(_existingDatabaseParticipantMenu)) {
        return ValidationResult(false, """
            |DatabaseParticipantMenu(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseParticipantMenu).
            | Expected:
            |""".trimMargin() + _infoDatabaseParticipantMenu + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseParticipantMenu)
      }
      // identifier must read back as BLOB at key position 1. lastActivityTimestamp's default is
      // compared as the text 0, and the non-unique developerName index must exist under its exact
      // name with ascending order.
      val _columnsDatabaseConversation: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseConversation.put("identifier", TableInfo.Column("identifier", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("developerName", TableInfo.Column("developerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("inboundHighWatermarkEntryId", TableInfo.Column("inboundHighWatermarkEntryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("outboundHighWatermarkEntryId", TableInfo.Column("outboundHighWatermarkEntryId", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("lastActivityTimestamp", TableInfo.Column("lastActivityTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("dorveNoSubmissionTimestamp", TableInfo.Column("dorveNoSubmissionTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("isTermsAndConditionsEnabled", TableInfo.Column("isTermsAndConditionsEnabled", "INTEGER", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("isTermsAndConditionsRequired", TableInfo.Column("isTermsAndConditionsRequired", "INTEGER", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("label", TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("isChecked", TableInfo.Column("isChecked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversation.put("errorType", TableInfo.Column("errorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseConversation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseConversation.add(TableInfo.ForeignKey("DatabaseDeployment", "CASCADE", "CASCADE", listOf("developerName"), listOf("developerName")))
      val _indicesDatabaseConversation: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseConversation.add(TableInfo.Index("index_DatabaseConversation_developerName", false, listOf("developerName"), listOf("ASC")))
      val _infoDatabaseConversation: TableInfo = TableInfo("DatabaseConversation", _columnsDatabaseConversation, _foreignKeysDatabaseConversation,
          _indicesDatabaseConversation)
      val _existingDatabaseConversation: TableInfo = TableInfo.read(connection, "DatabaseConversation")
      if (!_infoDatabaseConversation.equals(_existingDatabaseConversation)) {
        return ValidationResult(false, """
            |DatabaseConversation(com.salesforce.android.smi.database.room.model.DatabaseConversation).
            | Expected:
            |""".trimMargin() + _infoDatabaseConversation + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseConversation)
      }
      // Positions 1 and 2 record that the key is (identifier, subject) in that order. Swapping
      // them describes a different key and fails validation even though the columns are the same.
      val _columnsDatabaseConversationParticipantCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseConversationParticipantCrossRef.put("identifier", TableInfo.Column("identifier", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationParticipantCrossRef.put("subject", TableInfo.Column("subject", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseConversationParticipantCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseConversationParticipantCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseConversationParticipantCrossRef.add(TableInfo.Index("index_DatabaseConversationParticipantCrossRef_subject", false, listOf("subject"), listOf("ASC")))
      _indicesDatabaseConversationParticipantCrossRef.add(TableInfo.Index("index_DatabaseConversationParticipantCrossRef_identifier", false, listOf("identifier"), listOf("ASC")))
      val _infoDatabaseConversationParticipantCrossRef: TableInfo = TableInfo("DatabaseConversationParticipantCrossRef", _columnsDatabaseConversationParticipantCrossRef,
          _foreignKeysDatabaseConversationParticipantCrossRef, _indicesDatabaseConversationParticipantCrossRef)
      val _existingDatabaseConversationParticipantCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseConversationParticipantCrossRef")
      if (!_infoDatabaseConversationParticipantCrossRef.equals(_existingDatabaseConversationParticipantCrossRef)) {
        return ValidationResult(false, """
            |DatabaseConversationParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationParticipantCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseConversationParticipantCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseConversationParticipantCrossRef)
      }
      // Same two-column key shape as the conversation link table, with entryId first. No foreign
      // keys are expected, which matches the CREATE statement.
      val _columnsDatabaseConversationEntryParticipantCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseConversationEntryParticipantCrossRef.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntryParticipantCrossRef.put("subject", TableInfo.Column("subject", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseConversationEntryParticipantCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseConversationEntryParticipantCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseConversationEntryParticipantCrossRef.add(TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_subject", false, listOf("subject"),
          listOf("ASC")))
      _indicesDatabaseConversationEntryParticipantCrossRef.add(TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_entryId", false, listOf("entryId"),
          listOf("ASC")))
      val _infoDatabaseConversationEntryParticipantCrossRef: TableInfo = TableInfo("DatabaseConversationEntryParticipantCrossRef",
          _columnsDatabaseConversationEntryParticipantCrossRef, _foreignKeysDatabaseConversationEntryParticipantCrossRef,
          _indicesDatabaseConversationEntryParticipantCrossRef)
      val _existingDatabaseConversationEntryParticipantCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseConversationEntryParticipantCrossRef")
      if (!_infoDatabaseConversationEntryParticipantCrossRef.equals(_existingDatabaseConversationEntryParticipantCrossRef)) {
        return ValidationResult(false, """
            |DatabaseConversationEntryParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationEntryParticipantCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseConversationEntryParticipantCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseConversationEntryParticipantCrossRef)
      }
      // unitId is expected as INTEGER, the same affinity as DatabaseEntries.unitId that the
      // active-participant view joins against. The only expected index is the one on subject.
      val _columnsDatabaseEntriesParticipantCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseEntriesParticipantCrossRef.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseEntriesParticipantCrossRef.put("subject", TableInfo.Column("subject", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseEntriesParticipantCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseEntriesParticipantCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseEntriesParticipantCrossRef.add(TableInfo.Index("index_DatabaseEntriesParticipantCrossRef_subject", false, listOf("subject"), listOf("ASC")))
      val _infoDatabaseEntriesParticipantCrossRef: TableInfo = TableInfo("DatabaseEntriesParticipantCrossRef", _columnsDatabaseEntriesParticipantCrossRef,
          _foreignKeysDatabaseEntriesParticipantCrossRef, _indicesDatabaseEntriesParticipantCrossRef)
      val _existingDatabaseEntriesParticipantCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseEntriesParticipantCrossRef")
      if (!_infoDatabaseEntriesParticipantCrossRef.equals(_existingDatabaseEntriesParticipantCrossRef)) {
        return ValidationResult(false, """
            |DatabaseEntriesParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseEntriesParticipantCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseEntriesParticipantCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseEntriesParticipantCrossRef)
      }
      // id carries key position 1 and is expected NOT NULL. capabilitiesVersion's default is
      // checked as SQL text, so changing the declared default requires changing this value too.
      val _columnsDatabaseNotificationToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseNotificationToken.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseNotificationToken.put("deviceToken", TableInfo.Column("deviceToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseNotificationToken.put("appVersion", TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseNotificationToken.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseNotificationToken.put("capabilitiesVersion", TableInfo.Column("capabilitiesVersion", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseNotificationToken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseNotificationToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseNotificationToken: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseNotificationToken: TableInfo = TableInfo("DatabaseNotificationToken", _columnsDatabaseNotificationToken, _foreignKeysDatabaseNotificationToken,
          _indicesDatabaseNotificationToken)
      val _existingDatabaseNotificationToken: TableInfo = TableInfo.read(connection, "DatabaseNotificationToken")
      if (!_infoDatabaseNotificationToken.equals(_existingDatabaseNotificationToken)) {
        return ValidationResult(false, """
            |DatabaseNotificationToken(com.salesforce.android.smi.database.room.model.DatabaseNotificationToken).
            | Expected:
            |""".trimMargin() + _infoDatabaseNotificationToken + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseNotificationToken)
      }
      // Three unique indexes are expected, each by exact name and column order. A migration that
      // builds the same columns under a different index name fails here.
      val _columnsDatabaseConversationEntry: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseConversationEntry.put("senderDisplayName", TableInfo.Column("senderDisplayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("identifier", TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("entryType", TableInfo.Column("entryType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("transcriptedTimestamp", TableInfo.Column("transcriptedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseConversationEntry.put("errorCode", TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseConversationEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseConversationEntry.add(TableInfo.ForeignKey("DatabaseConversation", "CASCADE", "CASCADE", listOf("conversationId"), listOf("identifier")))
      val _indicesDatabaseConversationEntry: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_conversationId_transcriptedTimestamp", true,
          listOf("conversationId", "transcriptedTimestamp"), listOf("ASC", "ASC")))
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_conversationId_identifier", true, listOf("conversationId", "identifier"),
          listOf("ASC", "ASC")))
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_identifier", true, listOf("identifier"), listOf("ASC")))
      val _infoDatabaseConversationEntry: TableInfo = TableInfo("DatabaseConversationEntry", _columnsDatabaseConversationEntry, _foreignKeysDatabaseConversationEntry,
          _indicesDatabaseConversationEntry)
      val _existingDatabaseConversationEntry: TableInfo = TableInfo.read(connection, "DatabaseConversationEntry")
      if (!_infoDatabaseConversationEntry.equals(_existingDatabaseConversationEntry)) {
        return ValidationResult(false, """
            |DatabaseConversationEntry(com.salesforce.android.smi.database.room.model.DatabaseConversationEntry).
            | Expected:
            |""".trimMargin() + _infoDatabaseConversationEntry + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseConversationEntry)
      }
      // identifier's default is compared as the quoted text '-1' and wasRevised's as the word
      // NULL, the same forms the CREATE statement declares.
      val _columnsDatabaseMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseMessage.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("messageType", TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("formatType", TableInfo.Column("formatType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("inReplyToMessageId", TableInfo.Column("inReplyToMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("messageReason", TableInfo.Column("messageReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("identifier", TableInfo.Column("identifier", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseMessage.put("wasRevised", TableInfo.Column("wasRevised", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseMessage.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseMessage: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseMessage.add(TableInfo.Index("index_DatabaseMessage_entryId_inReplyToMessageId", true, listOf("entryId", "inReplyToMessageId"),
          listOf("ASC", "ASC")))
      val _infoDatabaseMessage: TableInfo = TableInfo("DatabaseMessage", _columnsDatabaseMessage, _foreignKeysDatabaseMessage, _indicesDatabaseMessage)
      val _existingDatabaseMessage: TableInfo = TableInfo.read(connection, "DatabaseMessage")
      if (!_infoDatabaseMessage.equals(_existingDatabaseMessage)) {
        return ValidationResult(false, """
            |DatabaseMessage(com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage).
            | Expected:
            |""".trimMargin() + _infoDatabaseMessage + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseMessage)
      }
      // unitId is the key column. AUTOINCREMENT is not part of TableInfo, so only the INTEGER
      // type, NOT NULL and key position are checked.
      val _columnsDatabaseEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseEntries.put("entryId", TableInfo.Column("entryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseEntries.put("operation", TableInfo.Column("operation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseEntries.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseEntries.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseEntries.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseEntries: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseEntries.add(TableInfo.Index("index_DatabaseEntries_entryId", false, listOf("entryId"), listOf("ASC")))
      val _infoDatabaseEntries: TableInfo = TableInfo("DatabaseEntries", _columnsDatabaseEntries, _foreignKeysDatabaseEntries, _indicesDatabaseEntries)
      val _existingDatabaseEntries: TableInfo = TableInfo.read(connection, "DatabaseEntries")
      if (!_infoDatabaseEntries.equals(_existingDatabaseEntries)) {
        return ValidationResult(false, """
            |DatabaseEntries(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries).
            | Expected:
            |""".trimMargin() + _infoDatabaseEntries + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseEntries)
      }
      // The foreign-key lists are positional: the first child column, parentEntryId, pairs with
      // the first parent column, entryId of DatabaseConversationEntry.
      val _columnsDatabaseRoutingResult: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseRoutingResult.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("recordId", TableInfo.Column("recordId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("failureType", TableInfo.Column("failureType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("routingType", TableInfo.Column("routingType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("failureReason", TableInfo.Column("failureReason", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("isEWTRequested", TableInfo.Column("isEWTRequested", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingResult.put("estimatedWaitTimeInSeconds", TableInfo.Column("estimatedWaitTimeInSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseRoutingResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRoutingResult.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRoutingResult: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRoutingResult.add(TableInfo.Index("index_DatabaseRoutingResult_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseRoutingResult: TableInfo = TableInfo("DatabaseRoutingResult", _columnsDatabaseRoutingResult, _foreignKeysDatabaseRoutingResult,
          _indicesDatabaseRoutingResult)
      val _existingDatabaseRoutingResult: TableInfo = TableInfo.read(connection, "DatabaseRoutingResult")
      if (!_infoDatabaseRoutingResult.equals(_existingDatabaseRoutingResult)) {
        return ValidationResult(false, """
            |DatabaseRoutingResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingResult).
            | Expected:
            |""".trimMargin() + _infoDatabaseRoutingResult + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseRoutingResult)
      }
      // Checks the work result's id key, its workType column and the cascading parentEntryId link,
      // with the same index shape as the routing result table.
      val _columnsDatabaseRoutingWorkResult: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseRoutingWorkResult.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingWorkResult.put("workType", TableInfo.Column("workType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRoutingWorkResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseRoutingWorkResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRoutingWorkResult.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRoutingWorkResult: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRoutingWorkResult.add(TableInfo.Index("index_DatabaseRoutingWorkResult_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseRoutingWorkResult: TableInfo = TableInfo("DatabaseRoutingWorkResult", _columnsDatabaseRoutingWorkResult, _foreignKeysDatabaseRoutingWorkResult,
          _indicesDatabaseRoutingWorkResult)
      val _existingDatabaseRoutingWorkResult: TableInfo = TableInfo.read(connection, "DatabaseRoutingWorkResult")
      if (!_infoDatabaseRoutingWorkResult.equals(_existingDatabaseRoutingWorkResult)) {
        return ValidationResult(false, """
            |DatabaseRoutingWorkResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingWorkResult).
            | Expected:
            |""".trimMargin() + _infoDatabaseRoutingWorkResult + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseRoutingWorkResult)
      }
      // parentId has key position 2, after optionId at 1. No foreign keys or indexes are expected,
      // so only the columns of the option table are checked.
      val _columnsDatabaseOptionItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseOptionItem.put("optionId", TableInfo.Column("optionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItem.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItem.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItem.put("sortId", TableInfo.Column("sortId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItem.put("optionValue", TableInfo.Column("optionValue", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItem.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseOptionItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseOptionItem: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseOptionItem: TableInfo = TableInfo("DatabaseOptionItem", _columnsDatabaseOptionItem, _foreignKeysDatabaseOptionItem, _indicesDatabaseOptionItem)
      val _existingDatabaseOptionItem: TableInfo = TableInfo.read(connection, "DatabaseOptionItem")
      if (!_infoDatabaseOptionItem.equals(_existingDatabaseOptionItem)) {
        return ValidationResult(false, """
            |DatabaseOptionItem(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem).
            | Expected:
            |""".trimMargin() + _infoDatabaseOptionItem + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseOptionItem)
      }
      // Only the optionId index is expected alongside the two-column key of entryId then optionId.
      val _columnsDatabaseOptionItemCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseOptionItemCrossRef.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseOptionItemCrossRef.put("optionId", TableInfo.Column("optionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseOptionItemCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseOptionItemCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseOptionItemCrossRef.add(TableInfo.Index("index_DatabaseOptionItemCrossRef_optionId", false, listOf("optionId"), listOf("ASC")))
      val _infoDatabaseOptionItemCrossRef: TableInfo = TableInfo("DatabaseOptionItemCrossRef", _columnsDatabaseOptionItemCrossRef,
          _foreignKeysDatabaseOptionItemCrossRef, _indicesDatabaseOptionItemCrossRef)
      val _existingDatabaseOptionItemCrossRef: TableInfo = TableInfo.read(connection, "DatabaseOptionItemCrossRef")
      if (!_infoDatabaseOptionItemCrossRef.equals(_existingDatabaseOptionItemCrossRef)) {
        return ValidationResult(false, """
            |DatabaseOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseOptionItemCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseOptionItemCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseOptionItemCrossRef)
      }
      // parentEntryId sits at key position 2 and is also the foreign key. The check confirms that
      // the parent is DatabaseMessage, not the entry table.
      val _columnsDatabaseAttachment: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseAttachment.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseAttachment.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseAttachment.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseAttachment.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseAttachment.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseAttachment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseAttachment.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseAttachment: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseAttachment.add(TableInfo.Index("index_DatabaseAttachment_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseAttachment: TableInfo = TableInfo("DatabaseAttachment", _columnsDatabaseAttachment, _foreignKeysDatabaseAttachment, _indicesDatabaseAttachment)
      val _existingDatabaseAttachment: TableInfo = TableInfo.read(connection, "DatabaseAttachment")
      if (!_infoDatabaseAttachment.equals(_existingDatabaseAttachment)) {
        return ValidationResult(false, """
            |DatabaseAttachment(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseAttachment).
            | Expected:
            |""".trimMargin() + _infoDatabaseAttachment + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseAttachment)
      }
      // Two indexes are expected, a plain one on parentEntryId and a unique one on (parentEntryId,
      // imageId), each under its own name.
      val _columnsDatabaseRichLink: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseRichLink.put("imageId", TableInfo.Column("imageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("assetUrl", TableInfo.Column("assetUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRichLink.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseRichLink: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRichLink.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRichLink: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRichLink.add(TableInfo.Index("index_DatabaseRichLink_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      _indicesDatabaseRichLink.add(TableInfo.Index("index_DatabaseRichLink_parentEntryId_imageId", true, listOf("parentEntryId", "imageId"), listOf("ASC", "ASC")))
      val _infoDatabaseRichLink: TableInfo = TableInfo("DatabaseRichLink", _columnsDatabaseRichLink, _foreignKeysDatabaseRichLink, _indicesDatabaseRichLink)
      val _existingDatabaseRichLink: TableInfo = TableInfo.read(connection, "DatabaseRichLink")
      if (!_infoDatabaseRichLink.equals(_existingDatabaseRichLink)) {
        return ValidationResult(false, """
            |DatabaseRichLink(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink).
            | Expected:
            |""".trimMargin() + _infoDatabaseRichLink + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseRichLink)
      }
      // Like the rich link check, this expects a plain index and a unique index on the parent
      // link. url and formattedUrl must be nullable, and the other text columns NOT NULL.
      val _columnsDatabaseWebView: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseWebView.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("queryParams", TableInfo.Column("queryParams", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("pathParams", TableInfo.Column("pathParams", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseWebView.put("formattedUrl", TableInfo.Column("formattedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseWebView: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseWebView.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseWebView: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseWebView.add(TableInfo.Index("index_DatabaseWebView_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      _indicesDatabaseWebView.add(TableInfo.Index("index_DatabaseWebView_parentEntryId_id", true, listOf("parentEntryId", "id"), listOf("ASC", "ASC")))
      val _infoDatabaseWebView: TableInfo = TableInfo("DatabaseWebView", _columnsDatabaseWebView, _foreignKeysDatabaseWebView, _indicesDatabaseWebView)
      val _existingDatabaseWebView: TableInfo = TableInfo.read(connection, "DatabaseWebView")
      if (!_infoDatabaseWebView.equals(_existingDatabaseWebView)) {
        return ValidationResult(false, """
            |DatabaseWebView(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseWebView).
            | Expected:
            |""".trimMargin() + _infoDatabaseWebView + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseWebView)
      }
      // isHidden's default is checked as the text false, matching the CREATE statement.
      // choiceListId must be nullable, and no foreign key is expected.
      val _columnsDatabaseDorveNoField: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseDorveNoField.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("required", TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("maxLength", TableInfo.Column("maxLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("userInput", TableInfo.Column("userInput", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("errorType", TableInfo.Column("errorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("isHidden", TableInfo.Column("isHidden", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDorveNoField.put("display", TableInfo.Column("display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseDorveNoField: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseDorveNoField: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseDorveNoField.add(TableInfo.Index("index_DatabaseDorveNoField_conversationId", false, listOf("conversationId"), listOf("ASC")))
      _indicesDatabaseDorveNoField.add(TableInfo.Index("index_DatabaseDorveNoField_name_conversationId_choiceListId", true, listOf("name", "conversationId",
          "choiceListId"), listOf("ASC", "ASC", "ASC")))
      val _infoDatabaseDorveNoField: TableInfo = TableInfo("DatabaseDorveNoField", _columnsDatabaseDorveNoField, _foreignKeysDatabaseDorveNoField,
          _indicesDatabaseDorveNoField)
      val _existingDatabaseDorveNoField: TableInfo = TableInfo.read(connection, "DatabaseDorveNoField")
      if (!_infoDatabaseDorveNoField.equals(_existingDatabaseDorveNoField)) {
        return ValidationResult(false, """
            |DatabaseDorveNoField(com.salesforce.android.smi.database.room.model.dorveno.DatabaseDorveNoField).
            | Expected:
            |""".trimMargin() + _infoDatabaseDorveNoField + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseDorveNoField)
      }
      // The key is (conversationId, choiceListValueId), with conversationId at position 1 even
      // though it is declared later in the column map. Positions come from the PRIMARY KEY clause,
      // not from column order. The foreign-key lists pair choiceListId with choiceListId and
      // conversationId with conversationId.
      val _columnsDatabaseChoiceListValue: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseChoiceListValue.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("choiceListValueName", TableInfo.Column("choiceListValueName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("choiceListValueId", TableInfo.Column("choiceListValueId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("isDefaultValue", TableInfo.Column("isDefaultValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListValue.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseChoiceListValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseChoiceListValue.add(TableInfo.ForeignKey("DatabaseChoiceListCrossRef", "CASCADE", "CASCADE", listOf("choiceListId", "conversationId"),
          listOf("choiceListId", "conversationId")))
      val _indicesDatabaseChoiceListValue: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseChoiceListValue.add(TableInfo.Index("index_DatabaseChoiceListValue_choiceListId_conversationId", false, listOf("choiceListId", "conversationId"),
          listOf("ASC", "ASC")))
      val _infoDatabaseChoiceListValue: TableInfo = TableInfo("DatabaseChoiceListValue", _columnsDatabaseChoiceListValue, _foreignKeysDatabaseChoiceListValue,
          _indicesDatabaseChoiceListValue)
      val _existingDatabaseChoiceListValue: TableInfo = TableInfo.read(connection, "DatabaseChoiceListValue")
      if (!_infoDatabaseChoiceListValue.equals(_existingDatabaseChoiceListValue)) {
        return ValidationResult(false, """
            |DatabaseChoiceListValue(com.salesforce.android.smi.database.room.model.dorveno.choicelist.DatabaseChoiceListValue).
            | Expected:
            |""".trimMargin() + _infoDatabaseChoiceListValue + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseChoiceListValue)
      }
      // choiceListId is key position 1 and conversationId position 2. name lies outside the key
      // even though it is part of the foreign key.
      val _columnsDatabaseChoiceListCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseChoiceListCrossRef.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListCrossRef.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseChoiceListCrossRef.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseChoiceListCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // The three referenced columns are covered by the unique index on DatabaseDorveNoField; the
      // order here must match that index.
      _foreignKeysDatabaseChoiceListCrossRef.add(TableInfo.ForeignKey("DatabaseDorveNoField", "CASCADE", "CASCADE", listOf("name", "conversationId", "choiceListId"),
          listOf("name", "conversationId", "choiceListId")))
      val _indicesDatabaseChoiceListCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseChoiceListCrossRef.add(TableInfo.Index("index_DatabaseChoiceListCrossRef_conversationId", false, listOf("conversationId"), listOf("ASC")))
      _indicesDatabaseChoiceListCrossRef.add(TableInfo.Index("index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId", true, listOf("name", "conversationId",
          "choiceListId"), listOf("ASC", "ASC", "ASC")))
      val _infoDatabaseChoiceListCrossRef: TableInfo = TableInfo("DatabaseChoiceListCrossRef", _columnsDatabaseChoiceListCrossRef,
          _foreignKeysDatabaseChoiceListCrossRef, _indicesDatabaseChoiceListCrossRef)
      val _existingDatabaseChoiceListCrossRef: TableInfo = TableInfo.read(connection, "DatabaseChoiceListCrossRef")
      if (!_infoDatabaseChoiceListCrossRef.equals(_existingDatabaseChoiceListCrossRef)) {
        return ValidationResult(false, """
            |DatabaseChoiceListCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseChoiceListCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseChoiceListCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseChoiceListCrossRef)
      }
      // Checks the unknown entry table's id key, its cascading link to DatabaseConversationEntry
      // and its parentEntryId index.
      val _columnsDatabaseUnknownEntry: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseUnknownEntry.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseUnknownEntry.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseUnknownEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseUnknownEntry.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseUnknownEntry: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseUnknownEntry.add(TableInfo.Index("index_DatabaseUnknownEntry_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseUnknownEntry: TableInfo = TableInfo("DatabaseUnknownEntry", _columnsDatabaseUnknownEntry, _foreignKeysDatabaseUnknownEntry,
          _indicesDatabaseUnknownEntry)
      val _existingDatabaseUnknownEntry: TableInfo = TableInfo.read(connection, "DatabaseUnknownEntry")
      if (!_infoDatabaseUnknownEntry.equals(_existingDatabaseUnknownEntry)) {
        return ValidationResult(false, """
            |DatabaseUnknownEntry(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseUnknownEntry).
            | Expected:
            |""".trimMargin() + _infoDatabaseUnknownEntry + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseUnknownEntry)
      }
      // No index is expected, because parentEntryId is the primary key and lookups by it already
      // use the key.
      val _columnsDatabaseFormInputs: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseFormInputs.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormInputs.put("formTitle", TableInfo.Column("formTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormInputs.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseFormInputs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormInputs.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseFormInputs: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormInputs: TableInfo = TableInfo("DatabaseFormInputs", _columnsDatabaseFormInputs, _foreignKeysDatabaseFormInputs, _indicesDatabaseFormInputs)
      val _existingDatabaseFormInputs: TableInfo = TableInfo.read(connection, "DatabaseFormInputs")
      if (!_infoDatabaseFormInputs.equals(_existingDatabaseFormInputs)) {
        return ValidationResult(false, """
            |DatabaseFormInputs(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseFormInputs).
            | Expected:
            |""".trimMargin() + _infoDatabaseFormInputs + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseFormInputs)
      }
      // The section id is expected at key position 1, and nextSectionInputId and submitForm as
      // nullable.
      val _columnsDatabaseSingleInputSection: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseSingleInputSection.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSingleInputSection.put("nextSectionInputId", TableInfo.Column("nextSectionInputId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSingleInputSection.put("submitForm", TableInfo.Column("submitForm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSingleInputSection.put("sectionType", TableInfo.Column("sectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSingleInputSection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseSingleInputSection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseSingleInputSection.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseSingleInputSection: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseSingleInputSection.add(TableInfo.Index("index_DatabaseSingleInputSection_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseSingleInputSection: TableInfo = TableInfo("DatabaseSingleInputSection", _columnsDatabaseSingleInputSection, _foreignKeysDatabaseSingleInputSection,
          _indicesDatabaseSingleInputSection)
      val _existingDatabaseSingleInputSection: TableInfo = TableInfo.read(connection, "DatabaseSingleInputSection")
      if (!_infoDatabaseSingleInputSection.equals(_existingDatabaseSingleInputSection)) {
        return ValidationResult(false, """
            |DatabaseSingleInputSection(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseSingleInputSection).
            | Expected:
            |""".trimMargin() + _infoDatabaseSingleInputSection + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseSingleInputSection)
      }
      // The parentSectionId index is expected unique. If a migration created it as a plain index,
      // this check fails, and DatabaseFormOptionItemCrossRef's foreign key would have no valid
      // parent.
      val _columnsDatabaseSelectInput: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseSelectInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("multipleSelection", TableInfo.Column("multipleSelection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("selectedOptionIndex", TableInfo.Column("selectedOptionIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseSelectInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseSelectInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseSelectInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseSelectInput: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseSelectInput.add(TableInfo.Index("index_DatabaseSelectInput_parentSectionId", true, listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseSelectInput: TableInfo = TableInfo("DatabaseSelectInput", _columnsDatabaseSelectInput, _foreignKeysDatabaseSelectInput, _indicesDatabaseSelectInput)
      val _existingDatabaseSelectInput: TableInfo = TableInfo.read(connection, "DatabaseSelectInput")
      if (!_infoDatabaseSelectInput.equals(_existingDatabaseSelectInput)) {
        return ValidationResult(false, """
            |DatabaseSelectInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput).
            | Expected:
            |""".trimMargin() + _infoDatabaseSelectInput + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseSelectInput)
      }
      // The date picker and text input checks both expect a non-unique parentSectionId index; this
      // is where they differ from the select input table.
      val _columnsDatabaseDatePickerInput: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseDatePickerInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("dateFormat", TableInfo.Column("dateFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("minimumDate", TableInfo.Column("minimumDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("maximumDate", TableInfo.Column("maximumDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseDatePickerInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseDatePickerInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseDatePickerInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseDatePickerInput: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseDatePickerInput.add(TableInfo.Index("index_DatabaseDatePickerInput_parentSectionId", false, listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseDatePickerInput: TableInfo = TableInfo("DatabaseDatePickerInput", _columnsDatabaseDatePickerInput, _foreignKeysDatabaseDatePickerInput,
          _indicesDatabaseDatePickerInput)
      val _existingDatabaseDatePickerInput: TableInfo = TableInfo.read(connection, "DatabaseDatePickerInput")
      if (!_infoDatabaseDatePickerInput.equals(_existingDatabaseDatePickerInput)) {
        return ValidationResult(false, """
            |DatabaseDatePickerInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput).
            | Expected:
            |""".trimMargin() + _infoDatabaseDatePickerInput + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseDatePickerInput)
      }
      // Apart from parentSectionId, id, label and inputType, every text input setting is expected
      // to be nullable.
      val _columnsDatabaseTextInput: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseTextInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("textInputType", TableInfo.Column("textInputType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("placeholder", TableInfo.Column("placeholder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("prefixText", TableInfo.Column("prefixText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("maximumCharacterCount", TableInfo.Column("maximumCharacterCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("textContentType", TableInfo.Column("textContentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("keyboardType", TableInfo.Column("keyboardType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseTextInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseTextInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseTextInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseTextInput: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseTextInput.add(TableInfo.Index("index_DatabaseTextInput_parentSectionId", false, listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseTextInput: TableInfo = TableInfo("DatabaseTextInput", _columnsDatabaseTextInput, _foreignKeysDatabaseTextInput, _indicesDatabaseTextInput)
      val _existingDatabaseTextInput: TableInfo = TableInfo.read(connection, "DatabaseTextInput")
      if (!_infoDatabaseTextInput.equals(_existingDatabaseTextInput)) {
        return ValidationResult(false, """
            |DatabaseTextInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput).
            | Expected:
            |""".trimMargin() + _infoDatabaseTextInput + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseTextInput)
      }
      // The expected foreign key names DatabaseSelectInput and its parentSectionId column, so a
      // schema that points this link at the section table fails the check.
      val _columnsDatabaseFormOptionItemCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseFormOptionItemCrossRef.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormOptionItemCrossRef.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseFormOptionItemCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormOptionItemCrossRef.add(TableInfo.ForeignKey("DatabaseSelectInput", "CASCADE", "CASCADE", listOf("parentSectionId"),
          listOf("parentSectionId")))
      val _indicesDatabaseFormOptionItemCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseFormOptionItemCrossRef.add(TableInfo.Index("index_DatabaseFormOptionItemCrossRef_parentId", false, listOf("parentId"), listOf("ASC")))
      val _infoDatabaseFormOptionItemCrossRef: TableInfo = TableInfo("DatabaseFormOptionItemCrossRef", _columnsDatabaseFormOptionItemCrossRef,
          _foreignKeysDatabaseFormOptionItemCrossRef, _indicesDatabaseFormOptionItemCrossRef)
      val _existingDatabaseFormOptionItemCrossRef: TableInfo = TableInfo.read(connection, "DatabaseFormOptionItemCrossRef")
      if (!_infoDatabaseFormOptionItemCrossRef.equals(_existingDatabaseFormOptionItemCrossRef)) {
        return ValidationResult(false, """
            |DatabaseFormOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseFormOptionItemCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseFormOptionItemCrossRef)
      }
      // id here is the parent input value's id, linked by a cascading foreign key. optionId, at
      // key position 2, has its own index.
      val _columnsDatabaseFormOptionItemSelectionCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseFormOptionItemSelectionCrossRef.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormOptionItemSelectionCrossRef.put("optionId", TableInfo.Column("optionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseFormOptionItemSelectionCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormOptionItemSelectionCrossRef.add(TableInfo.ForeignKey("DatabaseInputValue", "CASCADE", "CASCADE", listOf("id"), listOf("id")))
      val _indicesDatabaseFormOptionItemSelectionCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseFormOptionItemSelectionCrossRef.add(TableInfo.Index("index_DatabaseFormOptionItemSelectionCrossRef_optionId", false, listOf("optionId"),
          listOf("ASC")))
      val _infoDatabaseFormOptionItemSelectionCrossRef: TableInfo = TableInfo("DatabaseFormOptionItemSelectionCrossRef",
          _columnsDatabaseFormOptionItemSelectionCrossRef, _foreignKeysDatabaseFormOptionItemSelectionCrossRef, _indicesDatabaseFormOptionItemSelectionCrossRef)
      val _existingDatabaseFormOptionItemSelectionCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseFormOptionItemSelectionCrossRef")
      if (!_infoDatabaseFormOptionItemSelectionCrossRef.equals(_existingDatabaseFormOptionItemSelectionCrossRef)) {
        return ValidationResult(false, """
            |DatabaseFormOptionItemSelectionCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemSelectionCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseFormOptionItemSelectionCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseFormOptionItemSelectionCrossRef)
      }
      // No index is expected, since parentEntryId is both the key and the link to DatabaseMessage.
      val _columnsDatabaseFormResponse: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseFormResponse.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormResponse.put("resultType", TableInfo.Column("resultType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormResponse.put("formTitle", TableInfo.Column("formTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseFormResponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormResponse.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseFormResponse: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormResponse: TableInfo = TableInfo("DatabaseFormResponse", _columnsDatabaseFormResponse, _foreignKeysDatabaseFormResponse,
          _indicesDatabaseFormResponse)
      val _existingDatabaseFormResponse: TableInfo = TableInfo.read(connection, "DatabaseFormResponse")
      if (!_infoDatabaseFormResponse.equals(_existingDatabaseFormResponse)) {
        return ValidationResult(false, """
            |DatabaseFormResponse(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormResponse).
            | Expected:
            |""".trimMargin() + _infoDatabaseFormResponse + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseFormResponse)
      }
      // errorCode is expected as nullable TEXT, and the parent is
      // DatabaseFormResponse.parentEntryId.
      val _columnsDatabaseFormError: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseFormError.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormError.put("errorType", TableInfo.Column("errorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormError.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseFormError.put("errorCode", TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseFormError: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormError.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseFormError: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormError: TableInfo = TableInfo("DatabaseFormError", _columnsDatabaseFormError, _foreignKeysDatabaseFormError, _indicesDatabaseFormError)
      val _existingDatabaseFormError: TableInfo = TableInfo.read(connection, "DatabaseFormError")
      if (!_infoDatabaseFormError.equals(_existingDatabaseFormError)) {
        return ValidationResult(false, """
            |DatabaseFormError(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormError).
            | Expected:
            |""".trimMargin() + _infoDatabaseFormError + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseFormError)
      }
      // isCreated is checked as NOT NULL INTEGER and resultMessage as nullable TEXT.
      val _columnsDatabaseRecordResult: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseRecordResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRecordResult.put("recordReferenceId", TableInfo.Column("recordReferenceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRecordResult.put("isCreated", TableInfo.Column("isCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseRecordResult.put("resultMessage", TableInfo.Column("resultMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseRecordResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRecordResult.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseRecordResult: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseRecordResult: TableInfo = TableInfo("DatabaseRecordResult", _columnsDatabaseRecordResult, _foreignKeysDatabaseRecordResult,
          _indicesDatabaseRecordResult)
      val _existingDatabaseRecordResult: TableInfo = TableInfo.read(connection, "DatabaseRecordResult")
      if (!_infoDatabaseRecordResult.equals(_existingDatabaseRecordResult)) {
        return ValidationResult(false, """
            |DatabaseRecordResult(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult).
            | Expected:
            |""".trimMargin() + _infoDatabaseRecordResult + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseRecordResult)
      }
      // parentEntryId is outside the key here (position 0) because many input values share one
      // response; the AUTOINCREMENT id is the key.
      val _columnsDatabaseInputValue: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseInputValue.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("inputValueType", TableInfo.Column("inputValueType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("inputValueId", TableInfo.Column("inputValueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("inputValueLabel", TableInfo.Column("inputValueLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("valueType", TableInfo.Column("valueType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseInputValue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseInputValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseInputValue.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseInputValue: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseInputValue.add(TableInfo.Index("index_DatabaseInputValue_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseInputValue: TableInfo = TableInfo("DatabaseInputValue", _columnsDatabaseInputValue, _foreignKeysDatabaseInputValue, _indicesDatabaseInputValue)
      val _existingDatabaseInputValue: TableInfo = TableInfo.read(connection, "DatabaseInputValue")
      if (!_infoDatabaseInputValue.equals(_existingDatabaseInputValue)) {
        return ValidationResult(false, """
            |DatabaseInputValue(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInputValue).
            | Expected:
            |""".trimMargin() + _infoDatabaseInputValue + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseInputValue)
      }
      // The carousel table is expected to hold only its key column and its cascading link to
      // DatabaseMessage.
      val _columnsDatabaseCarousel: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseCarousel.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseCarousel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCarousel.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseCarousel: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCarousel: TableInfo = TableInfo("DatabaseCarousel", _columnsDatabaseCarousel, _foreignKeysDatabaseCarousel, _indicesDatabaseCarousel)
      val _existingDatabaseCarousel: TableInfo = TableInfo.read(connection, "DatabaseCarousel")
      if (!_infoDatabaseCarousel.equals(_existingDatabaseCarousel)) {
        return ValidationResult(false, """
            |DatabaseCarousel(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseCarousel).
            | Expected:
            |""".trimMargin() + _infoDatabaseCarousel + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseCarousel)
      }
      // itemId is the key. parentEntryId links to DatabaseCarousel, whose key column has the same
      // name.
      val _columnsDatabaseItemWithInteractions: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseItemWithInteractions.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseItemWithInteractions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseItemWithInteractions.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseItemWithInteractions.put("imageId", TableInfo.Column("imageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseItemWithInteractions.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseItemWithInteractions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseItemWithInteractions.add(TableInfo.ForeignKey("DatabaseCarousel", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseItemWithInteractions: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseItemWithInteractions.add(TableInfo.Index("index_DatabaseItemWithInteractions_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseItemWithInteractions: TableInfo = TableInfo("DatabaseItemWithInteractions", _columnsDatabaseItemWithInteractions,
          _foreignKeysDatabaseItemWithInteractions, _indicesDatabaseItemWithInteractions)
      val _existingDatabaseItemWithInteractions: TableInfo = TableInfo.read(connection, "DatabaseItemWithInteractions")
      if (!_infoDatabaseItemWithInteractions.equals(_existingDatabaseItemWithInteractions)) {
        return ValidationResult(false, """
            |DatabaseItemWithInteractions(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractions).
            | Expected:
            |""".trimMargin() + _infoDatabaseItemWithInteractions + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseItemWithInteractions)
      }
      // The link to DatabaseItemWithInteractions uses itemId on both sides, and only the parentId
      // index is expected.
      val _columnsDatabaseItemWithInteractionsCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseItemWithInteractionsCrossRef.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseItemWithInteractionsCrossRef.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseItemWithInteractionsCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseItemWithInteractionsCrossRef.add(TableInfo.ForeignKey("DatabaseItemWithInteractions", "CASCADE", "CASCADE", listOf("itemId"), listOf("itemId")))
      val _indicesDatabaseItemWithInteractionsCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseItemWithInteractionsCrossRef.add(TableInfo.Index("index_DatabaseItemWithInteractionsCrossRef_parentId", false, listOf("parentId"), listOf("ASC")))
      val _infoDatabaseItemWithInteractionsCrossRef: TableInfo = TableInfo("DatabaseItemWithInteractionsCrossRef", _columnsDatabaseItemWithInteractionsCrossRef,
          _foreignKeysDatabaseItemWithInteractionsCrossRef, _indicesDatabaseItemWithInteractionsCrossRef)
      val _existingDatabaseItemWithInteractionsCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseItemWithInteractionsCrossRef")
      if (!_infoDatabaseItemWithInteractionsCrossRef.equals(_existingDatabaseItemWithInteractionsCrossRef)) {
        return ValidationResult(false, """
            |DatabaseItemWithInteractionsCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseItemWithInteractionsCrossRef).
            | Expected:
            |""".trimMargin() + _infoDatabaseItemWithInteractionsCrossRef + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseItemWithInteractionsCrossRef)
      }
      // targetMessageIdentifier has key position 1 and sequenceNumber position 2. No index is
      // expected because the key covers the parent column. Defaults are checked as -1 for
      // batchNumber and the quoted '-1' for turnId.
      val _columnsDatabaseStreamingToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseStreamingToken.put("tokenType", TableInfo.Column("tokenType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("sequenceNumber", TableInfo.Column("sequenceNumber", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("targetMessageIdentifier", TableInfo.Column("targetMessageIdentifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("batchNumber", TableInfo.Column("batchNumber", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("turnId", TableInfo.Column("turnId", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("valid", TableInfo.Column("valid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseStreamingToken.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseStreamingToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseStreamingToken.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("targetMessageIdentifier"),
          listOf("identifier")))
      val _indicesDatabaseStreamingToken: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseStreamingToken: TableInfo = TableInfo("DatabaseStreamingToken", _columnsDatabaseStreamingToken, _foreignKeysDatabaseStreamingToken,
          _indicesDatabaseStreamingToken)
      val _existingDatabaseStreamingToken: TableInfo = TableInfo.read(connection, "DatabaseStreamingToken")
      if (!_infoDatabaseStreamingToken.equals(_existingDatabaseStreamingToken)) {
        return ValidationResult(false, """
            |DatabaseStreamingToken(com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken).
            | Expected:
            |""".trimMargin() + _infoDatabaseStreamingToken + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseStreamingToken)
      }
      // Checks the citation's AUTOINCREMENT id key, its link to DatabaseMessage and its
      // parentEntryId index.
      val _columnsDatabaseCitation: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseCitation.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseCitation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitation.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseCitation: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseCitation.add(TableInfo.Index("index_DatabaseCitation_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseCitation: TableInfo = TableInfo("DatabaseCitation", _columnsDatabaseCitation, _foreignKeysDatabaseCitation, _indicesDatabaseCitation)
      val _existingDatabaseCitation: TableInfo = TableInfo.read(connection, "DatabaseCitation")
      if (!_infoDatabaseCitation.equals(_existingDatabaseCitation)) {
        return ValidationResult(false, """
            |DatabaseCitation(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation).
            | Expected:
            |""".trimMargin() + _infoDatabaseCitation + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseCitation)
      }
      // parentId is the key and also the cascading link to DatabaseCitation.id; recordId and label
      // may be NULL.
      val _columnsDatabaseCitedReference: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseCitedReference.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedReference.put("citedReferenceType", TableInfo.Column("citedReferenceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedReference.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedReference.put("recordId", TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedReference.put("label", TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseCitedReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedReference.add(TableInfo.ForeignKey("DatabaseCitation", "CASCADE", "CASCADE", listOf("parentId"), listOf("id")))
      val _indicesDatabaseCitedReference: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCitedReference: TableInfo = TableInfo("DatabaseCitedReference", _columnsDatabaseCitedReference, _foreignKeysDatabaseCitedReference,
          _indicesDatabaseCitedReference)
      val _existingDatabaseCitedReference: TableInfo = TableInfo.read(connection, "DatabaseCitedReference")
      if (!_infoDatabaseCitedReference.equals(_existingDatabaseCitedReference)) {
        return ValidationResult(false, """
            |DatabaseCitedReference(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference).
            | Expected:
            |""".trimMargin() + _infoDatabaseCitedReference + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseCitedReference)
      }
      // Same key-equals-parent pattern as the cited reference check, with citedDetailsType as the
      // only other column.
      val _columnsDatabaseCitedDetails: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseCitedDetails.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedDetails.put("citedDetailsType", TableInfo.Column("citedDetailsType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseCitedDetails: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedDetails.add(TableInfo.ForeignKey("DatabaseCitation", "CASCADE", "CASCADE", listOf("parentId"), listOf("id")))
      val _indicesDatabaseCitedDetails: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCitedDetails: TableInfo = TableInfo("DatabaseCitedDetails", _columnsDatabaseCitedDetails, _foreignKeysDatabaseCitedDetails,
          _indicesDatabaseCitedDetails)
      val _existingDatabaseCitedDetails: TableInfo = TableInfo.read(connection, "DatabaseCitedDetails")
      if (!_infoDatabaseCitedDetails.equals(_existingDatabaseCitedDetails)) {
        return ValidationResult(false, """
            |DatabaseCitedDetails(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails).
            | Expected:
            |""".trimMargin() + _infoDatabaseCitedDetails + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseCitedDetails)
      }
      // The parent here is DatabaseCitedDetails.parentId rather than the citation id column
      // directly, so this check also confirms that step of the cascade chain.
      val _columnsDatabaseCitedInlineMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDatabaseCitedInlineMetadata.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedInlineMetadata.put("citedLocationOffset", TableInfo.Column("citedLocationOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedInlineMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedInlineMetadata.put("claimStartOffset", TableInfo.Column("claimStartOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDatabaseCitedInlineMetadata.put("claimEndOffset", TableInfo.Column("claimEndOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDatabaseCitedInlineMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedInlineMetadata.add(TableInfo.ForeignKey("DatabaseCitedDetails", "CASCADE", "CASCADE", listOf("parentId"), listOf("parentId")))
      val _indicesDatabaseCitedInlineMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseCitedInlineMetadata.add(TableInfo.Index("index_DatabaseCitedInlineMetadata_parentId", false, listOf("parentId"), listOf("ASC")))
      val _infoDatabaseCitedInlineMetadata: TableInfo = TableInfo("DatabaseCitedInlineMetadata", _columnsDatabaseCitedInlineMetadata,
          _foreignKeysDatabaseCitedInlineMetadata, _indicesDatabaseCitedInlineMetadata)
      val _existingDatabaseCitedInlineMetadata: TableInfo = TableInfo.read(connection, "DatabaseCitedInlineMetadata")
      if (!_infoDatabaseCitedInlineMetadata.equals(_existingDatabaseCitedInlineMetadata)) {
        return ValidationResult(false, """
            |DatabaseCitedInlineMetadata(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata).
            | Expected:
            |""".trimMargin() + _infoDatabaseCitedInlineMetadata + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseCitedInlineMetadata)
      }
      // Views are checked by comparing the stored CREATE VIEW text with this string. The text,
      // including spacing and line breaks, must equal the copy in createAllTables exactly, and a
      // single differing character fails validation.
      val _viewDatabaseActiveParticipant: ViewInfo = ViewInfo("DatabaseActiveParticipant", "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n\n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n\n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC")
      val _existingDatabaseActiveParticipant: ViewInfo = ViewInfo.read(connection, "DatabaseActiveParticipant")
      if (!_viewDatabaseActiveParticipant.equals(_existingDatabaseActiveParticipant)) {
        return ValidationResult(false, """
            |DatabaseActiveParticipant(com.salesforce.android.smi.database.room.model.views.DatabaseActiveParticipant).
            | Expected:
            |""".trimMargin() + _viewDatabaseActiveParticipant + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseActiveParticipant)
      }
      val _viewDatabaseChoicesResponse: ViewInfo = ViewInfo("DatabaseChoicesResponse", "CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n\n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
      val _existingDatabaseChoicesResponse: ViewInfo = ViewInfo.read(connection, "DatabaseChoicesResponse")
      if (!_viewDatabaseChoicesResponse.equals(_existingDatabaseChoicesResponse)) {
        return ValidationResult(false, """
            |DatabaseChoicesResponse(com.salesforce.android.smi.database.room.model.views.DatabaseChoicesResponse).
            | Expected:
            |""".trimMargin() + _viewDatabaseChoicesResponse + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseChoicesResponse)
      }
      // ViewInfo.read returns the view's SQL as stored in the file. A view missing from the file
      // reads back without SQL and so fails the comparison.
      val _viewDatabaseUnreadMessageConversationEntries: ViewInfo = ViewInfo("DatabaseUnreadMessageConversationEntries", "CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n\n        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
      val _existingDatabaseUnreadMessageConversationEntries: ViewInfo = ViewInfo.read(connection,
          "DatabaseUnreadMessageConversationEntries")
      if (!_viewDatabaseUnreadMessageConversationEntries.equals(_existingDatabaseUnreadMessageConversationEntries)) {
        return ValidationResult(false, """
            |DatabaseUnreadMessageConversationEntries(com.salesforce.android.smi.database.room.model.views.DatabaseUnreadMessageConversationEntries).
            | Expected:
            |""".trimMargin() + _viewDatabaseUnreadMessageConversationEntries + """
            |
            | Found:
            |""".trimMargin() + _existingDatabaseUnreadMessageConversationEntries)
      }
      // Reached only after every table and view has matched.
      return ValidationResult(true, null)
    }
  }

  /**
   * Tells Room which tables can be observed and how views map to them. The shadow-table map stays
   * empty because no FTS table is declared. Each view key lists the tables its SELECT reads, so a
   * write to any of them notifies observers of that view. The unread view depends on four tables,
   * including DatabaseParticipant, because its join filters on participant fields.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // View names are written in lower case, the form the tracker uses for its name lookups. Table
    // names in the sets keep their declared case.
    _viewTables.put("databaseactiveparticipant", setOf("DatabaseEntriesParticipantCrossRef", "DatabaseEntries",
        "DatabaseConversationEntry"))
    _viewTables.put("databasechoicesresponse", setOf("DatabaseOptionItemCrossRef", "DatabaseConversationEntry",
        "DatabaseMessage"))
    _viewTables.put("databaseunreadmessageconversationentries", setOf("DatabaseConversationEntry",
        "DatabaseConversationEntryParticipantCrossRef", "DatabaseParticipant", "DatabaseConversation"))
    // Lists the same tables as dropAllTables and clearAllTables, with no views. Observing a name
    // that is neither listed here nor a view key is rejected by the tracker, so a table added to
    // createAllTables but not here cannot be observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseDeployment", "DatabaseParticipant",
        "DatabaseParticipantMenu", "DatabaseConversation", "DatabaseConversationParticipantCrossRef",
        "DatabaseConversationEntryParticipantCrossRef", "DatabaseEntriesParticipantCrossRef",
        "DatabaseNotificationToken", "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries",
        "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseOptionItem", "DatabaseOptionItemCrossRef",
        "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView", "DatabaseDorveNoField",
        "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput",
        "DatabaseFormOptionItemCrossRef", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse",
        "DatabaseFormError", "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef", "DatabaseStreamingToken",
        "DatabaseCitation", "DatabaseCitedReference", "DatabaseCitedDetails", "DatabaseCitedInlineMetadata")
  }

  /**
   * Deletes every row but leaves the schema in place; views hold no rows and need no entry. The
   * true flag says the schema has foreign keys, which lets Room defer their checks while it
   * empties the tables, so children need not be listed before parents.
   */
  public override fun clearAllTables() {
    super.performClear(true, "DatabaseDeployment", "DatabaseParticipant", "DatabaseParticipantMenu",
        "DatabaseConversation", "DatabaseConversationParticipantCrossRef",
        "DatabaseConversationEntryParticipantCrossRef", "DatabaseEntriesParticipantCrossRef",
        "DatabaseNotificationToken", "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries",
        "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseOptionItem", "DatabaseOptionItemCrossRef",
        "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView", "DatabaseDorveNoField",
        "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput",
        "DatabaseFormOptionItemCrossRef", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse",
        "DatabaseFormError", "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef", "DatabaseStreamingToken",
        "DatabaseCitation", "DatabaseCitedReference", "DatabaseCitedDetails", "DatabaseCitedInlineMetadata")
  }

  /**
   * Maps each DAO type that the accessors return to the type converters it needs. Every list is
   * empty, so Room expects no converter instances from its builder for these DAOs. The keys are
   * the declared accessor types, not the implementation classes, and OptionItemDao appears once
   * although two accessors return it.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CacheDao::class, emptyList())
    _typeConvertersMap.put(DeviceRegistrationDao::class, emptyList())
    _typeConvertersMap.put(SessionDao::class, emptyList())
    _typeConvertersMap.put(ParticipantMenuDao::class, emptyList())
    _typeConvertersMap.put(DorveNoFieldDao::class, emptyList())
    _typeConvertersMap.put(ChoiceListValueDao::class, emptyList())
    _typeConvertersMap.put(ConversationDao::class, emptyList())
    _typeConvertersMap.put(AttachmentMetaDao::class, emptyList())
    _typeConvertersMap.put(TokenDao::class, emptyList())
    _typeConvertersMap.put(BaseRoutingResultDao::class, emptyList())
    _typeConvertersMap.put(BaseRoutingWorkResultDao::class, emptyList())
    _typeConvertersMap.put(ChatDao::class, emptyList())
    _typeConvertersMap.put(BaseAttachmentDao::class, emptyList())
    _typeConvertersMap.put(RichLinkDao::class, emptyList())
    _typeConvertersMap.put(OptionItemDao::class, emptyList())
    _typeConvertersMap.put(BaseCarouselDao::class, emptyList())
    _typeConvertersMap.put(ItemWithInteractionsDao::class, emptyList())
    _typeConvertersMap.put(BaseWebViewDao::class, emptyList())
    _typeConvertersMap.put(BaseEntityDao::class, emptyList())
    _typeConvertersMap.put(FormValueDao::class, emptyList())
    _typeConvertersMap.put(BaseSectionDao::class, emptyList())
    _typeConvertersMap.put(SelectInputDao::class, emptyList())
    _typeConvertersMap.put(BaseDatePickerDao::class, emptyList())
    _typeConvertersMap.put(BaseInputDao::class, emptyList())
    _typeConvertersMap.put(FormResultDao::class, emptyList())
    _typeConvertersMap.put(BaseFormErrorDao::class, emptyList())
    _typeConvertersMap.put(RecordResultDao::class, emptyList())
    _typeConvertersMap.put(BaseInputValueDao::class, emptyList())
    _typeConvertersMap.put(CitationDataSource::class, emptyList())
    _typeConvertersMap.put(CitedReferenceDao::class, emptyList())
    _typeConvertersMap.put(CitedDetailsDataSource::class, emptyList())
    _typeConvertersMap.put(CitedInlineMetadataDataSource::class, emptyList())
    _typeConvertersMap.put(ConversationParticipantCrossRefDao2::class, emptyList())
    _typeConvertersMap.put(ConversationParticipantBaseDao::class, emptyList())
    _typeConvertersMap.put(EntriesParticipantCrossRefDao::class, emptyList())
    _typeConvertersMap.put(OptionItemBaseDao::class, emptyList())
    _typeConvertersMap.put(FormOptionItemCrossRefDao::class, emptyList())
    _typeConvertersMap.put(FormOptionItemSelectionCrossRefDao::class, emptyList())
    _typeConvertersMap.put(BaseDao::class, emptyList())
    _typeConvertersMap.put(ItemInteractionBaseDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * No migration needs a spec class, so the set is empty, and the spec map handed to
   * createAutoMigrations is not read.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Supplies migration objects that Room adds to any given through its builder. Each is created
   * with no arguments. Room chooses which to run by their start and end versions, not by their
   * position in this list.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(Migration1To2())
    _autoMigrations.add(Migration3To4())
    _autoMigrations.add(Migration4To5())
    _autoMigrations.add(Migration5To6())
    _autoMigrations.add(Migration8To9())
    _autoMigrations.add(Migration9To10())
    _autoMigrations.add(Migration10To11())
    // The automatic steps 6 to 7, 11 to 12 and 14 to 18 are not in this tree; with
    // fallbackToDestructiveMigration a file on one of those versions is rebuilt empty.
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazy field's value: the first call builds the DAO with this
   * database, and later calls return the same object.
   */
  public override fun deploymentDao(): CacheDao = _deploymentDao.value

  /**
   * deviceRegistrationDao is backed by the notification token field, not by a field of its own
   * name.
   */
  public override fun deviceRegistrationDao(): DeviceRegistrationDao = _notificationTokenDao.value

  public override fun participantDao(): SessionDao = _participantDao.value

  public override fun participantClientMenuDao(): ParticipantMenuDao = _participantMenuDao.value

  /**
   * internal, so only code in this module can get the DAO through this accessor.
   */
  internal override fun dorveNoFieldDao(): DorveNoFieldDao = _dorveNoFieldDao.value

  public override fun choiceListValueDao(): ChoiceListValueDao = _choiceListValueDao.value

  /**
   * conversationDao returns the ConversationEntryDao object from the entry-named field.
   */
  public override fun conversationDao(): ConversationDao = _conversationEntryDao.value

  public override fun messageDao(): AttachmentMetaDao = _messageDao.value

  public override fun participantChangedDao(): TokenDao = _participantEntryDao.value

  public override fun routingResultDao(): BaseRoutingResultDao = _routingResultDao.value

  public override fun routingWorkResultDao(): BaseRoutingWorkResultDao = _routingWorkResultDao.value

  public override fun streamingTokenDao(): ChatDao = _streamingTokenDao.value

  public override fun attachmentDao(): BaseAttachmentDao = _attachmentDao.value

  public override fun richLinkDao(): RichLinkDao = _richLinkDaoImpl.value

  public override fun optionItemDao(): OptionItemDao = _optionItemDaoImpl.value

  /**
   * Returns the same OptionItemDaoImpl object as optionItemDao, not a second instance.
   */
  public override fun participantOptionItemsDao(): OptionItemDao = _optionItemDaoImpl.value

  public override fun carouselDao(): BaseCarouselDao = _carouselDao.value

  public override fun itemWithInteractionsDao(): ItemWithInteractionsDao = _itemWithInteractionsDaoImpl.value

  public override fun webViewDao(): BaseWebViewDao = _webViewDao.value

  public override fun unknownEntryDao(): BaseEntityDao = _unknownEntryDao.value

  public override fun formHeaderDao(): FormValueDao = _formValueDaoImpl.value

  public override fun inputSectionDao(): BaseSectionDao<DatabaseSingleInputSection> = _singleInputSectionDao.value

  public override fun selectInputDao(): SelectInputDao = _selectInputDaoImpl.value

  public override fun datePickerInputDao(): BaseDatePickerDao = _datePickerInputDao.value

  public override fun textInputDao(): BaseInputDao<FormInput.TextInput> = _textInputDao.value

  public override fun formResponseDao(): FormResultDao = _formResponseDaoImpl.value

  public override fun formErrorDao(): BaseFormErrorDao = _formErrorDao.value

  public override fun recordResultDao(): RecordResultDao = _recordResultDaoImpl.value

  public override fun formInputValueDao(): BaseInputValueDao = _inputValueDao.value

  public override fun citationDao(): CitationDataSource = _citationDao.value

  public override fun citationRecordDao(): CitedReferenceDao = _citedReferenceDaoImpl.value

  public override fun citationDetailDao(): CitedDetailsDataSource = _citedDetailsDao.value

  public override fun citationRelatedDao(): CitedInlineMetadataDataSource = _citedInlineMetadataDao.value

  /**
   * This accessor and participantCrossRefDao read from two different fields and return two
   * different objects.
   */
  public override fun conversationParticipantDao(): ConversationParticipantCrossRefDao2 = _conversationParticipantCrossRefDaoImpl.value

  public override fun participantCrossRefDao(): ConversationParticipantBaseDao = _conversationParticipantCrossRefDao.value

  public override fun entryParticipantCrossRefDao(): EntriesParticipantCrossRefDao = _entriesParticipantCrossRefDaoImpl.value

  public override fun optionItemCrossRefDao(): OptionItemBaseDao = _optionItemCrossRefDao.value

  public override fun formOptionItemCrossRefDao(): FormOptionItemCrossRefDao = _formOptionItemCrossRefDaoImpl.value

  public override fun formOptionItemSelectionCrossRefDao(): FormOptionItemSelectionCrossRefDao = _formOptionItemSelectionCrossRefDaoImpl.value

  public override fun choiceListCrossRefDao(): BaseDao<DatabaseChoiceListCrossRef> = _choiceListCrossRefDao.value

  /**
   * Adding a DAO follows the pattern each existing one uses: a lazy field, an accessor here, and a
   * key in getRequiredTypeConverterClasses.
   */
  public override fun itemWithInteractionsCrossRefDao(): ItemInteractionBaseDao = _itemInteractionCrossRefDao.value
}
