package com.salesforce.android.smi.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.EncryptedDatabaseSingleton
import app.database.action.ActionItemDao
import app.database.dao.CrossRefDao
import app.database.dao.ItemDao
import app.database.dao.ItemWithInteractionsDao
import app.database.dao.OptionItemDao
import app.database.dao.RichLinkDao
import app.database2.ConversationCrossRefDao
import app.database2.ConversationParticipantCrossRefDao2
import app.database2.EntriesParticipantCrossRefDao
import app.database2.FormFieldCrossRefDao
import app.database2.FormOptionItemCrossRefDao
import app.database2.FormOptionItemSelectionCrossRefDao
import app.database2.ParticipantCrossRefDao
import app.form.database.BaseDatePickerDao
import app.form.database.BaseFieldDao
import app.form.database.BaseFormErrorDao
import app.form.database.BaseInputDao
import app.form.database.BaseInputValueDao
import app.form.database.BaseOptionDao
import app.form.database.BaseSectionDao
import app.form.database.FormResultDao
import app.form.database.SelectInputDao
import citation.db.CitationCacheDataSource
import citation.db.CitationDataSource
import citation.db.CitedDetailsDataSource
import citation.db.CitedInlineMetadataDataSource
import com.salesforce.android.smi.database.room.dao.AttachmentDao
import com.salesforce.android.smi.database.room.dao.AttachmentMetaDao
import com.salesforce.android.smi.database.room.dao.BaseEntityDao
import com.salesforce.android.smi.database.room.dao.CacheDao
import com.salesforce.android.smi.database.room.dao.ChatDao
import com.salesforce.android.smi.database.room.dao.ConversationDao
import com.salesforce.android.smi.database.room.dao.DeviceRegistrationDao
import com.salesforce.android.smi.database.room.dao.MessageDao2
import com.salesforce.android.smi.database.room.dao.ParticipantDao2
import com.salesforce.android.smi.database.room.dao.ReadStateDao
import com.salesforce.android.smi.database.room.dao.SessionDao
import com.salesforce.android.smi.database.room.dao.SettingsDao
import com.salesforce.android.smi.database.room.dao.TokenDao
import com.salesforce.android.smi.database.room.dao.UuidRecordDao
import com.salesforce.android.smi.database.room.migration.Migrations
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Room supplies the implementation for each abstract DAO property below; the database has one
 * property per DAO type, across several packages.
 */
abstract class CoreDatabase : RoomDatabase() {
    abstract val itemDao: ItemDao
    abstract val crossRefDao: CrossRefDao
    abstract val participantDao2: ParticipantDao2
    abstract val citationDataSource: CitationDataSource
    abstract val citedDetailsDataSource: CitedDetailsDataSource
    abstract val citedInlineMetadataDataSource: CitedInlineMetadataDataSource
    abstract val citationCacheDataSource: CitationCacheDataSource
    abstract val baseEntityDao: BaseEntityDao
    abstract val readStateDao: ReadStateDao
    abstract val conversationDao: ConversationDao
    abstract val conversationCrossRefDao: ConversationCrossRefDao
    abstract val conversationParticipantCrossRefDao2: ConversationParticipantCrossRefDao2
    abstract val baseDatePickerDao: BaseDatePickerDao
    abstract val cacheDao: CacheDao
    abstract val entriesParticipantCrossRefDao: EntriesParticipantCrossRefDao
    abstract val tokenDao: TokenDao
    abstract val baseFormErrorDao: BaseFormErrorDao
    abstract val baseInputValueDao: BaseInputValueDao
    abstract val baseOptionDao: BaseOptionDao
    abstract val formOptionItemCrossRefDao: FormOptionItemCrossRefDao
    abstract val formOptionItemSelectionCrossRefDao: FormOptionItemSelectionCrossRefDao
    abstract val baseFieldDao: BaseFieldDao
    abstract val formResultDao: FormResultDao
    abstract val participantCrossRefDao: ParticipantCrossRefDao
    abstract val itemWithInteractionsDao: ItemWithInteractionsDao
    abstract val attachmentMetaDao: AttachmentMetaDao
    abstract val deviceRegistrationDao: DeviceRegistrationDao
    abstract val formFieldCrossRefDao: FormFieldCrossRefDao
    abstract val optionItemDao: OptionItemDao
    abstract val sessionDao: SessionDao
    abstract val uuidRecordDao: UuidRecordDao
    abstract val richLinkDao: RichLinkDao
    abstract val settingsDao: SettingsDao
    abstract val attachmentDao: AttachmentDao
    abstract val selectInputDao: SelectInputDao
    abstract val baseSectionDao: BaseSectionDao
    abstract val chatDao: ChatDao
    abstract val baseInputDao: BaseInputDao
    abstract val messageDao2: MessageDao2
    /**
     * Fully qualified because the imported BaseEntityDao already names the type in
     * com.salesforce.android.smi.database.room.dao; these are two distinct types, exposed as
     * baseEntityDao and entityDao.
     */
    abstract val entityDao: app.database.dao.BaseEntityDao
    abstract val actionItemDao: ActionItemDao


    /**
     * Unlike AuthorizationDatabase, this passes null as the first argument and registers
     * migrations in its builder.
     */
    companion object :  EncryptedDatabaseSingleton<CoreDatabase>(
      null,
        { context: Context, dbName: String, supportFactory: SupportOpenHelperFactory ->
            Room.databaseBuilder(context.applicationContext, CoreDatabase::class.java, dbName)
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration(true)
                .addMigrations(*Migrations.getInstance(context).getMigrations())
                .build()
        },
        14) {}
}
