package citation

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference

/**
 * Abstract DAO of the references a citation points at (table DatabaseCitedReference); the
 * generated CitedReferenceDaoImpl implements it.
 */
abstract class CitedReferenceDao : UpsertBaseDao<DatabaseCitedReference>()
