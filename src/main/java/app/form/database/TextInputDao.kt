/*
 * Writes text inputs of a form to the DatabaseTextInput table. Each write method runs an adapter
 * inside a writable transaction through performSuspending, and the adapter's bind fills the
 * statement slots in the order of the columns in its SQL. Enum fields are stored as constant names
 * through the private ToString helpers, nullable fields as SQL NULL, and the nullable required
 * flag as 1 or 0. Updates match a row on id and parentSectionId together.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.form.model.FormInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType

/**
 * Holds one RoomDatabase. The adapters below are built once per DAO and reused by every call.
 */
public class TextInputDao(
  __db: RoomDatabase,
) : BaseInputDao<FormInput.TextInput>() {
  private val db: RoomDatabase = __db

  /**
   * All four InputType constants have names because slot 12 takes whatever inputType the entity
   * carries. Like the other helpers, the exhaustive when has no else, so a new constant fails to
   * compile until it is named here.
   */
  private fun inputTypeToString(inputType: InputType): String = when (inputType) {
    InputType.SelectInput -> "SelectInput"
    InputType.OptionPickerInput -> "OptionPickerInput"
    InputType.DatePickerInput -> "DatePickerInput"
    InputType.TextInput -> "TextInput"
  }

  /**
   * Maps each constant to its own name, so PostalCode is stored as "PostalCode". Stored rows keep
   * this text, so changing a name here makes new rows differ from old ones.
   */
  private fun textContentTypeToString(textContentType: TextContentType): String =
      when (textContentType) {
    TextContentType.Name -> "Name"
    TextContentType.NamePrefix -> "NamePrefix"
    TextContentType.GivenName -> "GivenName"
    TextContentType.MiddleName -> "MiddleName"
    TextContentType.FamilyName -> "FamilyName"
    TextContentType.NameSuffix -> "NameSuffix"
    TextContentType.Nickname -> "Nickname"
    TextContentType.JobTitle -> "JobTitle"
    TextContentType.OrganizationName -> "OrganizationName"
    TextContentType.Location -> "Location"
    TextContentType.FullStreetAddress -> "FullStreetAddress"
    TextContentType.StreetAddressLine1 -> "StreetAddressLine1"
    TextContentType.StreetAddressLine2 -> "StreetAddressLine2"
    TextContentType.AddressCity -> "AddressCity"
    TextContentType.AddressState -> "AddressState"
    TextContentType.AddressCityAndState -> "AddressCityAndState"
    TextContentType.Sublocality -> "Sublocality"
    TextContentType.CountryName -> "CountryName"
    TextContentType.PostalCode -> "PostalCode"
    TextContentType.TelephoneNumber -> "TelephoneNumber"
    TextContentType.EmailAddress -> "EmailAddress"
    TextContentType.URL -> "URL"
    TextContentType.CreditCardNumber -> "CreditCardNumber"
    TextContentType.Username -> "Username"
    TextContentType.Password -> "Password"
    TextContentType.NewPassword -> "NewPassword"
    TextContentType.OneTimeCode -> "OneTimeCode"
  }

  private fun textInputTypeToString(textInputType: TextInputType): String = when (textInputType) {
    TextInputType.Singleline -> "Singleline"
    TextInputType.Multiline -> "Multiline"
  }

  /**
   * These names fill slot 11. Renaming an entry changes what new rows store, while existing rows
   * keep the old text.
   */
  private fun textKeyboardTypeToString(textKeyboardType: TextKeyboardType): String =
      when (textKeyboardType) {
    TextKeyboardType.Default -> "Default"
    TextKeyboardType.AsciiCapable -> "AsciiCapable"
    TextKeyboardType.NumbersAndPunctuation -> "NumbersAndPunctuation"
    TextKeyboardType.URL -> "URL"
    TextKeyboardType.NumberPad -> "NumberPad"
    TextKeyboardType.PhonePad -> "PhonePad"
    TextKeyboardType.NamePhonePad -> "NamePhonePad"
    TextKeyboardType.EmailAddress -> "EmailAddress"
    TextKeyboardType.DecimalPad -> "DecimalPad"
    TextKeyboardType.Twitter -> "Twitter"
    TextKeyboardType.WebSearch -> "WebSearch"
  }

  /**
   * Returns Kotlin's shared empty read-only list.
   */
  public companion object {
    public fun emptyList(): List<FormInput.TextInput> = kotlin.collections.emptyList()
  }

  private val insertAdapter_DatabaseTextInput: EntityInsertAdapter<FormInput.TextInput> = object :
      EntityInsertAdapter<FormInput.TextInput>() {
    // OR IGNORE leaves a conflicting existing row untouched and yields -1 as its id. Unlike the
    // section insert, the id is bound as plain text without nullif, so the caller supplies it.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseTextInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FormInput.TextInput) {
      // Slot 1 is the parent section's numeric id and slot 2 is this input's text id. Update and
      // delete both match on this pair.
      statement.bindLong(1, entity.parentSectionId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      // A required value of true binds 1, false binds 0, and null leaves the column NULL.
      val _tmpRequired: Int? = entity.required?.let {
          _tmp ->
        if (_tmp) 1 else 0
      }
      if (_tmpRequired == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpRequired.toLong())
      }
      // Enum fields are converted only when present, so a null textInputType stores NULL rather
      // than a name.
      val _tmpTextInputType: String? = entity.textInputType?.let {
          _tmp ->
        textInputTypeToString(_tmp)
      }
      if (_tmpTextInputType == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpTextInputType)
      }
      val _tmpPlaceholder: String? = entity.placeholder
      if (_tmpPlaceholder == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPlaceholder)
      }
      // The prefixText column receives the entity's defaultValue, and maximumCharacterCount below
      // receives maxLength. Here the column names do not match the property names.
      val _tmpPrefixText: String? = entity.defaultValue
      if (_tmpPrefixText == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpPrefixText)
      }
      val _tmpMaximumCharacterCount: Int? = entity.maxLength
      if (_tmpMaximumCharacterCount == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpMaximumCharacterCount.toLong())
      }
      val _tmpTextContentType: String? = entity.contentType?.let {
          _tmp ->
        textContentTypeToString(_tmp)
      }
      if (_tmpTextContentType == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpTextContentType)
      }
      val _tmpKeyboardType: String? = entity.keyboardType?.let {
          _tmp ->
        textKeyboardTypeToString(_tmp)
      }
      if (_tmpKeyboardType == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpKeyboardType)
      }
      // inputType is not nullable, so slot 12 gets a name in every row.
      val _tmpInputType: String = inputTypeToString(entity.inputType)
      statement.bindText(12, _tmpInputType)
    }
  }

  private val deleteAdapter_DatabaseTextInput: EntityDeleteOrUpdateAdapter<FormInput.TextInput> =
      TextInputDeleteAdapter()

  private val updateAdapter_DatabaseTextInput: EntityDeleteOrUpdateAdapter<FormInput.TextInput> = object :
      EntityDeleteOrUpdateAdapter<FormInput.TextInput>() {
    // SET rewrites id and parentSectionId with the same values that the WHERE clause matches, so
    // neither part of the key changes. If the id exists only under another parentSectionId,
    // nothing is updated and handle returns 0.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseTextInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`textInputType` = ?,`placeholder` = ?,`prefixText` = ?,`maximumCharacterCount` = ?,`textContentType` = ?,`keyboardType` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FormInput.TextInput) {
      statement.bindLong(1, entity.parentSectionId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      val _tmpRequired: Int? = entity.required?.let {
          _tmp ->
        if (_tmp) 1 else 0
      }
      if (_tmpRequired == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpRequired.toLong())
      }
      val _tmpTextInputType: String? = entity.textInputType?.let {
          _tmp ->
        textInputTypeToString(_tmp)
      }
      if (_tmpTextInputType == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpTextInputType)
      }
      val _tmpPlaceholder: String? = entity.placeholder
      if (_tmpPlaceholder == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPlaceholder)
      }
      val _tmpPrefixText: String? = entity.defaultValue
      if (_tmpPrefixText == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpPrefixText)
      }
      val _tmpMaximumCharacterCount: Int? = entity.maxLength
      if (_tmpMaximumCharacterCount == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpMaximumCharacterCount.toLong())
      }
      val _tmpTextContentType: String? = entity.contentType?.let {
          _tmp ->
        textContentTypeToString(_tmp)
      }
      if (_tmpTextContentType == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpTextContentType)
      }
      val _tmpKeyboardType: String? = entity.keyboardType?.let {
          _tmp ->
        textKeyboardTypeToString(_tmp)
      }
      if (_tmpKeyboardType == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpKeyboardType)
      }
      val _tmpInputType: String = inputTypeToString(entity.inputType)
      statement.bindText(12, _tmpInputType)
      // The WHERE slots follow the twelve SET slots, with id first and parentSectionId second.
      statement.bindText(13, entity.id)
      statement.bindLong(14, entity.parentSectionId)
    }
  }

  /**
   * All rows are inserted in one transaction. The returned ids are in input order, with -1 for
   * each row the conflict clause skipped.
   */
  public override suspend fun insertAll(entities: List<FormInput.TextInput>): List<Long> =
      performSuspending(this.db, false, true) { _connection ->
      this@TextInputDao.insertAdapter_DatabaseTextInput.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun insert(entity: FormInput.TextInput): Long = performSuspending(this.db, false, true) {
      _connection ->
      this@TextInputDao.insertAdapter_DatabaseTextInput.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the count of changed rows. A constraint failure under OR ABORT throws.
   */
  public override suspend fun update(entity: FormInput.TextInput): Int = performSuspending(this.db, false, true) {
      _connection ->
      this@TextInputDao.updateAdapter_DatabaseTextInput.handle(_connection, entity)
  }
}
