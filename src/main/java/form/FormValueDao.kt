package form

import app.form.model.FormHeader
import com.salesforce.android.smi.database.room.dao.UpsertBaseDao

/**
 * Abstract DAO of the form headers (table DatabaseFormInputs); the generated FormValueDaoImpl
 * implements it.
 */
abstract class FormValueDao : UpsertBaseDao<FormHeader>()
