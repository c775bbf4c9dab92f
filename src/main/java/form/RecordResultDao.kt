package form

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import formresult.RecordResultEntity

/**
 * Abstract DAO of the records a form response created or updated (table DatabaseRecordResult);
 * the generated RecordResultDaoImpl implements it.
 */
abstract class RecordResultDao : UpsertBaseDao<RecordResultEntity>()
