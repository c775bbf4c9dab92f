/*
 * Declares the main encrypted Room database as a set of abstract DAO getters from several
 * packages, plus a companion singleton that builds it. The builder handed to
 * EncryptedDatabaseSingleton opens the file through the SQLCipher support factory, registers every
 * migration from Migrations and allows destructive fallback; unlike the authorization database, it
 * passes null instead of a database name. Several getter names differ from the types they return,
 * so callers should go by the return type.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.EncryptedDatabaseSingleton
import app.database.Migration10To11
import app.database.Migration1To2
import app.database.Migration3To4
import app.database.Migration4To5
import app.database.Migration5To6
import app.database.Migration8To9
import app.database.Migration9To10
import app.database.crossref.BaseDao
import app.database.crossref.ChoiceListCrossRefDao
import app.database.crossref.DatabaseChoiceListCrossRef
import app.database.dao.BaseAttachmentDao
import app.database.dao.BaseCarouselDao
import app.database.dao.BaseWebViewDao
import app.database.dao.CarouselDao
import app.database.dao.ItemWithInteractionsDao
import app.database.dao.ItemWithInteractionsDaoImpl
import app.database.dao.OptionItemDao
import app.database.dao.OptionItemDaoImpl
import app.database.dao.RichLinkDao
import app.database.dao.RichLinkDaoImpl
import app.database.dao.WebViewDao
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
import app.form.database.BaseDatePickerDao
import app.form.database.BaseFormErrorDao
import app.form.database.BaseInputDao
import app.form.database.BaseInputValueDao
import app.form.database.BaseSectionDao
import app.form.database.DatePickerInputDao
import app.form.database.FormErrorDao
import app.form.database.FormResponseDaoImpl
import app.form.database.FormResultDao
import app.form.database.InputValueDao
import app.form.database.SelectInputDao
import app.form.database.SelectInputDaoImpl
import app.form.database.SingleInputSectionDao
import app.form.database.TextInputDao
import app.form.model.DatabaseSingleInputSection
import app.form.model.FormInput
import citation.CitedReferenceDao
import citation.CitedReferenceDaoImpl
import citation.db.CitationDao
import citation.db.CitationDataSource
import citation.db.CitedDetailsDao
import citation.db.CitedDetailsDataSource
import citation.db.CitedInlineMetadataDao
import citation.db.CitedInlineMetadataDataSource
import com.salesforce.android.smi.database.room.dao.AttachmentDao
import com.salesforce.android.smi.database.room.dao.AttachmentMetaDao
import com.salesforce.android.smi.database.room.dao.BaseEntityDao
import com.salesforce.android.smi.database.room.dao.BaseRoutingResultDao
import com.salesforce.android.smi.database.room.dao.BaseRoutingWorkResultDao
import com.salesforce.android.smi.database.room.dao.CacheDao
import com.salesforce.android.smi.database.room.dao.ChatDao
import com.salesforce.android.smi.database.room.dao.ChoiceListValueDao
import com.salesforce.android.smi.database.room.dao.ChoiceListValueDao_Impl
import com.salesforce.android.smi.database.room.dao.ConversationDao
import com.salesforce.android.smi.database.room.dao.ConversationEntryDao
import com.salesforce.android.smi.database.room.dao.DaoConstants
import com.salesforce.android.smi.database.room.dao.DatabaseStreamingTokenDao
import com.salesforce.android.smi.database.room.dao.DeploymentDao_Impl
import com.salesforce.android.smi.database.room.dao.DeviceRegistrationDao
import com.salesforce.android.smi.database.room.dao.DorveNoFieldDao
import com.salesforce.android.smi.database.room.dao.DorveNoFieldDao_Impl
import com.salesforce.android.smi.database.room.dao.EmptyListDao
import com.salesforce.android.smi.database.room.dao.MessageDao
import com.salesforce.android.smi.database.room.dao.MessageDao2
import com.salesforce.android.smi.database.room.dao.NotificationTokenDao
import com.salesforce.android.smi.database.room.dao.ParticipantDao
import com.salesforce.android.smi.database.room.dao.ParticipantDao2
import com.salesforce.android.smi.database.room.dao.ParticipantEntryDao
import com.salesforce.android.smi.database.room.dao.ParticipantMenuDao
import com.salesforce.android.smi.database.room.dao.ParticipantMenuDao_Impl
import com.salesforce.android.smi.database.room.dao.ReadStateDao
import com.salesforce.android.smi.database.room.dao.RoutingResultDao
import com.salesforce.android.smi.database.room.dao.RoutingWorkResultDao
import com.salesforce.android.smi.database.room.dao.SessionDao
import com.salesforce.android.smi.database.room.dao.SettingsDao
import com.salesforce.android.smi.database.room.dao.TokenDao
import com.salesforce.android.smi.database.room.dao.UnknownEntryDao
import com.salesforce.android.smi.database.room.dao.UuidRecordDao
import com.salesforce.android.smi.database.room.migration.Migrations
import form.FormValueDao
import form.FormValueDaoImpl
import form.RecordResultDao
import form.RecordResultDaoImpl
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Room supplies the implementation for each abstract DAO getter below (CoreDatabase_Impl); the
 * database has one getter per DAO, across several packages.
 */
abstract class CoreDatabase : RoomDatabase() {
    /**
     * Returns a CacheDao, despite the deployment name.
     */
    abstract fun deploymentDao(): CacheDao
    abstract fun deviceRegistrationDao(): DeviceRegistrationDao
    /**
     * Returns a SessionDao, whatever the participant naming suggests.
     */
    abstract fun participantDao(): SessionDao
    abstract fun participantClientMenuDao(): ParticipantMenuDao
    /**
     * Internal, so only code in this module can reach this DAO; every other getter here is public.
     */
    internal abstract fun dorveNoFieldDao(): DorveNoFieldDao
    abstract fun choiceListValueDao(): ChoiceListValueDao
    abstract fun conversationDao(): ConversationDao
    /**
     * Message data comes back through an AttachmentMetaDao.
     */
    abstract fun messageDao(): AttachmentMetaDao
    /**
     * Returns a TokenDao for the participant-changed getter.
     */
    abstract fun participantChangedDao(): TokenDao
    abstract fun routingResultDao(): BaseRoutingResultDao
    abstract fun routingWorkResultDao(): BaseRoutingWorkResultDao
    /**
     * Returns a ChatDao rather than a token-specific type.
     */
    abstract fun streamingTokenDao(): ChatDao
    abstract fun attachmentDao(): BaseAttachmentDao
    abstract fun richLinkDao(): RichLinkDao
    /**
     * This getter and participantOptionItemsDao both return OptionItemDao, so two getters share
     * one type.
     */
    abstract fun optionItemDao(): OptionItemDao
    abstract fun participantOptionItemsDao(): OptionItemDao
    abstract fun carouselDao(): BaseCarouselDao
    abstract fun itemWithInteractionsDao(): ItemWithInteractionsDao
    abstract fun webViewDao(): BaseWebViewDao
    /**
     * Unknown entries go through the generic BaseEntityDao.
     */
    abstract fun unknownEntryDao(): BaseEntityDao
    abstract fun formHeaderDao(): FormValueDao
    /**
     * A typed base DAO bound to DatabaseSingleInputSection; textInputDao and choiceListCrossRefDao
     * below follow the same pattern with their own entity types.
     */
    abstract fun inputSectionDao(): BaseSectionDao<DatabaseSingleInputSection>
    abstract fun selectInputDao(): SelectInputDao
    abstract fun datePickerInputDao(): BaseDatePickerDao
    abstract fun textInputDao(): BaseInputDao<FormInput.TextInput>
    abstract fun formResponseDao(): FormResultDao
    abstract fun formErrorDao(): BaseFormErrorDao
    abstract fun recordResultDao(): RecordResultDao
    abstract fun formInputValueDao(): BaseInputValueDao
    /**
     * The citation getters return data-source types for citations, details and inline metadata,
     * and CitedReferenceDao for records.
     */
    abstract fun citationDao(): CitationDataSource
    abstract fun citationRecordDao(): CitedReferenceDao
    abstract fun citationDetailDao(): CitedDetailsDataSource
    abstract fun citationRelatedDao(): CitedInlineMetadataDataSource
    /**
     * Returns ConversationParticipantCrossRefDao2; the next getter returns
     * ConversationParticipantBaseDao, a separate type.
     */
    abstract fun conversationParticipantDao(): ConversationParticipantCrossRefDao2
    abstract fun participantCrossRefDao(): ConversationParticipantBaseDao
    abstract fun entryParticipantCrossRefDao(): EntriesParticipantCrossRefDao
    abstract fun optionItemCrossRefDao(): OptionItemBaseDao
    abstract fun formOptionItemCrossRefDao(): FormOptionItemCrossRefDao
    abstract fun formOptionItemSelectionCrossRefDao(): FormOptionItemSelectionCrossRefDao
    abstract fun choiceListCrossRefDao(): BaseDao<DatabaseChoiceListCrossRef>
    /**
     * A new DAO needs its own abstract getter in this list, and any schema change it brings needs
     * a migration in Migrations, or the destructive fallback wipes the data.
     */
    abstract fun itemWithInteractionsCrossRefDao(): ItemInteractionBaseDao

    /**
     * Builds with the application context, so the built database does not keep the caller's
     * context; the spread operator turns the migrations array into varargs for addMigrations.
     * Registered migrations take priority, and fallbackToDestructiveMigration(true) drops and
     * recreates all tables only when no migration path covers the version change.
     */
    companion object :  EncryptedDatabaseSingleton<CoreDatabase>(
      null,
        { context: Context, dbName: String, supportFactory: SupportOpenHelperFactory ->
            Room.databaseBuilder(context.applicationContext, CoreDatabase::class.java, dbName)
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration(true)
                .addMigrations(*Migrations.getInstance(context).migrations)
                .build()
        },
        14) {}
}
