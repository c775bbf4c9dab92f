/*
 * Converts the messaging SDK's form payloads into flat entities for storage and rebuilds the
 * payloads from them. On the way in, a form is split into a header, per-section rows, per-input
 * rows, option rows and rows for submitted values, errors, record results and responses, each
 * keyed by a parent id. On the way out, toInputsFormat walks a DatabaseFormInputsWithRelated
 * bundle through toSingleSection and the per-input builders, and toInputValues rebuilds submitted
 * values. Labels and titles are stored as plain strings and come back as DefaultTitleItem.
 * Nullable stored flags such as required and submitForm become false when rebuilt.
 */
package chat.format

import component.OptionData
import formresult.FormErrorEntity
import formresult.FormResponseEntity
import formresult.RecordResultEntity
import app.form.model.DatabaseFormInputsWithRelated
import app.form.model.FormHeader
import app.form.model.FormInput
import app.form.model.FormInputValue
import app.form.model.DatabaseSingleInputSection
import app.form.model.SelectedInputValues
import app.form.model.DatabaseSingleInputSectionWithRelated
import mappers.mapEach
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat

/**
 * Converts between messaging form payload models and form entities.
 */
object FormMapper {
    /**
     * Converts an SMI inputs form format into a form header model.
     */
    fun FormFormat.toFormModel(parentEntryId: String): FormHeader {
        // The single branch makes this when exhaustive, so InputsFormat is the only FormFormat
        // case; only the title strings of formTitle and message are kept.
        return when (this) {
            is FormFormat.InputsFormat -> FormHeader(
                parentEntryId = parentEntryId,
                formTitle = this.formTitle.title,
                message = this.message.title,
            )
        }
    }

    /**
     * Converts an SMI form input into a flattened form input model.
     */
    fun Input.toInputModel(parentSectionId: Long): FormInput {
        // Option picker and select inputs both become DatabaseSelectInput and differ only in
        // inputType. The picker sets inputType explicitly, along with multipleSelection false and
        // its selectedOptionIndex. The select branch does not pass inputType, so it gets whatever
        // default DatabaseSelectInput declares, and toOptionInput builds a SelectInput for any
        // value other than OptionPickerInput. Options are not stored here; toOptionInputs writes
        // them as separate rows. Text inputs store prefixText as defaultValue and
        // maximumCharacterCount as maxLength, and date pickers store startDate as defaultDate.
        return when (this) {
            is Input.DatePickerInput -> FormInput.DatePickerInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                dateFormat = this.dateFormat,
                defaultDate = this.startDate,
                minDate = this.minimumDate,
                maxDate = this.maximumDate
            )

            is Input.OptionPickerInput -> FormInput.DatabaseSelectInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                multipleSelection = false,
                selectedOptionIndex = this.selectedOptionIndex,
                inputType = Input.InputType.OptionPickerInput,
            )

            is Input.SelectInput -> FormInput.DatabaseSelectInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                multipleSelection = this.multipleSelection
            )

            is Input.TextInput -> FormInput.TextInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                textInputType = this.textInputType,
                placeholder = this.placeholder,
                defaultValue = this.prefixText,
                maxLength = this.maximumCharacterCount,
                contentType = this.textContentType,
                keyboardType = this.keyboardType,
            )
        }
    }

    /**
     * Renders an SMI response value as text.
     */
    fun Value.valueToString(): String {
        // Date and date-time values are already strings and pass through unchanged, while numeric
        // and URL values go through toString, so IntegerValue 42 becomes "42"; toInputValueModel
        // saves the valueType beside this text so toResponseValue can parse it back.
        return when (this) {
            is Value.DateTimeValue -> this.dateTimeValue
            is Value.DateValue -> this.dateValue
            is Value.DoubleValue -> this.doubleValue.toString()
            is Value.IntegerValue -> this.integerValue.toString()
            is Value.TextValue -> this.textValue
            is Value.UrlValue -> this.urlValue.toString()
        }
    }

    /**
     * Rebuilds an SMI response value from the stored value text and value type.
     */
    fun FormInputValue.toResponseValue(): Value? {
        // Parsing is delegated to Value.stringValueToResponseValue together with the saved type;
        // when it returns null, toInputValues skips that single value.
        return Value.stringValueToResponseValue(this.valueText, this.valueType)
    }

    /**
     * Converts record result rows into SMI record results; null gives an empty list.
     */
    fun List<RecordResultEntity>?.toRecordResults(): List<RecordResult> {
        // A null receiver short-circuits the let, and orEmpty turns that into an empty list; the
        // row's parentEntryId is not carried into RecordResult.
        return this?.let { recordResults ->
            mapEach(recordResults) {
                RecordResult(
                    recordReferenceId = it.recordReferenceId,
                    isCreated = it.isCreated,
                    resultMessage = it.resultMessage,
                )
            }
        }.orEmpty()
    }

    /**
     * Maps title option items into option rows tied to the parent id, keeping their index; other items are skipped.
     */
    fun List<OptionItem>.toOptionInputs(parentId: String) = mapIndexedNotNull { index, item ->
        when (item) {
            is OptionItem.TypedOptionItem.TitleOptionItem -> {
                // sortId is the item's position in the whole list, skipped items included, so
                // [title, other, title] yields sortIds 0 and 2; toTitleOptionItem later turns
                // sortId into the option value text. optionValue is always null and type is always
                // Inputs.
                OptionData(
                    parentId = parentId,
                    optionId = item.optionId,
                    title = item.titleItem.title,
                    type = FormFormat.FormFormatType.Inputs,
                    sortId = index,
                    optionValue = null,
                )
            }

            else -> null
        }
    }

    /**
     * Converts an input section payload into form section fields.
     */
    fun InputSection.toInputSectionModel(parentEntryId: String): DatabaseSingleInputSection {
        // Only the next-section link and the submit flag are kept; the section's input is mapped
        // on its own by toInputModel, which takes a separate parentSectionId.
        return when (this) {
            is InputSection.SingleInputSection -> DatabaseSingleInputSection(
                parentEntryId = parentEntryId,
                nextSectionInputId = this.nextSectionInputId,
                submitForm = this.submitForm,
            )
        }
    }

    /**
     * Converts an input value payload into form input value fields.
     */
    fun InputValue.toInputValueModel(
        parentEntryId: String,
    ): FormInputValue {
        return when (this) {
            is InputValue.SelectedOptionsInputValue -> {
                // A selected-options value has no single value, so valueText and valueType stay
                // null; the chosen options are not in this row, and toInputValues reads them from
                // SelectedInputValues.selectedOptions.
                FormInputValue(
                    parentEntryId = parentEntryId,
                    inputValueType = this.inputValueType,
                    inputValueId = this.inputId,
                    fallbackText = this.inputlabel?.title,
                    valueText = null,
                    valueType = null,
                )
            }

            is InputValue.SingleInputValue -> {
                // Keeps valueType next to the string from valueToString so that the typed Value
                // can be rebuilt; the label, when present, is kept only as fallbackText.
                FormInputValue(
                    parentEntryId = parentEntryId,
                    inputValueType = this.inputValueType,
                    inputValueId = this.inputId,
                    valueType = this.value.valueType,
                    valueText = this.value.valueToString(),
                    fallbackText = this.inputlabel?.title
                )
            }
        }
    }

    /**
     * Converts form error rows into SMI response-format errors; null gives an empty list.
     */
    fun List<FormErrorEntity>?.toFormErrors(): List<FormError> {
        // A null receiver gives an empty list; the row's parentEntryId is not carried into
        // FormError.
        return this?.let { errors ->
            mapEach(errors) {
                FormError(
                    errorMessage = it.errorMessage,
                    errorType = it.errorType,
                    errorCode = it.errorCode
                )
            }
        }.orEmpty()
    }

    /**
     * Converts an SMI form error into a form error row.
     */
    fun FormError.toFormErrorModel(parentEntryId: String): FormErrorEntity {
        return FormErrorEntity(
            parentEntryId = parentEntryId,
            errorType = this.errorType,
            errorMessage = this.errorMessage,
            errorCode = this.errorCode,
        )
    }

    /**
     * Converts an inputs form response into form response fields.
     */
    fun FormResponseFormat.InputsFormResponseFormat.toFormResponseModel(
        parentEntryId: String,
    ): FormResponseEntity {
        // resultType is fixed to FormInputsResponse and only the title string is kept; errors and
        // record results are stored separately through toFormErrorModel and toRecordResultModel.
        return FormResponseEntity(
            parentEntryId = parentEntryId,
            formTitle = this.formTitle.title,
            resultType = FormResult.FormResultType.FormInputsResponse
        )
    }

    /**
     * Converts an SMI record result into a form record result row.
     */
    fun RecordResult.toRecordResultModel(
        parentEntryId: String,
    ): RecordResultEntity {
        return RecordResultEntity(
            parentEntryId = parentEntryId,
            recordReferenceId = this.recordReferenceId,
            isCreated = this.isCreated,
            resultMessage = this.resultMessage
        )
    }

    /**
     * Converts an option row into an SMI title option item, using [index] as its option value.
     */
    fun OptionData.toTitleOptionItem(index: Long): OptionItem.TypedOptionItem.TitleOptionItem {
        // The option value is the index as decimal text, so sortId 2 gives "2", and a null title
        // becomes an empty string.
        return OptionItem.TypedOptionItem.TitleOptionItem(
            optionId = this.optionId,
            optionValue = TitleItem.DefaultTitleItem(index.toString()),
            titleItem = TitleItem.DefaultTitleItem(this.title ?: "")
        )
    }

    /**
     * Rebuilds a [FormFormat.InputsFormat] from a form header and its sections; sections without an input are dropped.
     */
    fun DatabaseFormInputsWithRelated.toInputsFormat(): FormFormat.InputsFormat {
        // Sections for which toSingleSection returns null are removed by mapNotNull, so the
        // rebuilt form can hold fewer sections than were stored.
        return FormFormat.InputsFormat(
            formTitle = TitleItem.DefaultTitleItem(this.base.formTitle),
            message = TitleItem.DefaultTitleItem(this.base.message),
            sections = mapEach(this.sections) {
                it.toSingleSection()
            }.mapNotNull {
                it
            }
        )
    }

    /**
     * Converts one section bundle into a typed [InputSection.SingleInputSection], or null when it has no input.
     */
    fun DatabaseSingleInputSectionWithRelated.toSingleSection(): InputSection.SingleInputSection? {
        // SingleInputSection is the only section type, so this when has one branch.
        return when (this.base.sectionType) {
            InputSection.SectionType.SingleInputSection -> {
                // The first present input wins, in the order select, date picker, text; because
                // toOptionInput never returns null, a stored select input hides any date or text
                // input in the same bundle.
                val input: Input? = selectInput?.toOptionInput() ?: datePickerInput?.toDatePickerInput()
                    ?: textInput?.toTextInput()
                // A section with none of the three inputs yields null and is dropped by
                // toInputsFormat; otherwise a null submitForm becomes false.
                if (input == null)
                    null
                else
                    InputSection.SingleInputSection(input, base.nextSectionInputId, base.submitForm ?: false)
            }
        }
    }

    /**
     * Converts date input fields into an SMI date picker input object.
     */
    fun FormInput.DatePickerInput.toDatePickerInput(): Input.DatePickerInput {
        // Reverses the date picker branch of toInputModel, restoring defaultDate as startDate; a
        // null required flag becomes false.
        return Input.DatePickerInput(
            id = this.id,
            label = TitleItem.DefaultTitleItem(this.label),
            hintText = this.hintText,
            required = this.required ?: false,
            minimumDate = this.minDate,
            maximumDate = this.maxDate,
            startDate = this.defaultDate,
            dateFormat = this.dateFormat
        )
    }

    /**
     * Converts text input fields into an SMI text input object.
     */
    fun FormInput.TextInput.toTextInput(): Input.TextInput {
        // Reverses the text branch of toInputModel, restoring defaultValue as prefixText and
        // maxLength as maximumCharacterCount; a null required flag becomes false.
        return Input.TextInput(
            id = this.id,
            label = TitleItem.DefaultTitleItem(this.label),
            hintText = this.hintText,
            required = this.required ?: false,
            textInputType = this.textInputType,
            placeholder = this.placeholder,
            prefixText = this.defaultValue,
            maximumCharacterCount = this.maxLength,
            textContentType = this.contentType,
            keyboardType = this.keyboardType,
        )
    }

    /**
     * Reconstructs either an option picker or select input using the stored option rows.
     */
    fun FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated.toOptionInput(): Input {
        // Only inputType OptionPickerInput rebuilds a picker and any other value builds a
        // SelectInput; in both cases each option row becomes a title option item whose value is
        // its sortId.
        return when (this.base.inputType) {
            // The picker regains its selectedOptionIndex, and multipleSelection is not passed to
            // it.
            Input.InputType.OptionPickerInput -> Input.OptionPickerInput(
                id = base.id,
                label = TitleItem.DefaultTitleItem(base.label),
                hintText = base.hintText,
                required = base.required ?: false,
                options = mapEach(optionItems) { optionItem ->
                    optionItem.toTitleOptionItem(optionItem.sortId.toLong())
                },
                selectedOptionIndex = this.base.selectedOptionIndex,
            )

            else -> Input.SelectInput(
                id = base.id,
                label = TitleItem.DefaultTitleItem(base.label),
                hintText = base.hintText,
                required = base.required ?: false,
                options = mapEach(this.optionItems) { optionItem ->
                    optionItem.toTitleOptionItem(optionItem.sortId.toLong())
                },
                multipleSelection = base.multipleSelection
            )
        }
    }

    /**
     * Converts selected input values to typed SMI input values; single values without a response value are skipped.
     */
    fun List<SelectedInputValues>?.toInputValues(): List<InputValue> {
        // A null list gives an empty list, and each row is rebuilt according to its stored
        // inputValueType.
        return this?.mapNotNull {
            when (it.base.inputValueType) {
                InputValue.InputValueType.SingleInputValue -> {
                    val text = it.base.fallbackText
                    // A single value for which toResponseValue returns null is dropped from the
                    // result.
                    val result = it.base.toResponseValue()
                    if (result == null)
                        null
                    else
                        InputValue.SingleInputValue(
                            inputId = it.base.inputValueId,
                            inputlabel = if (text == null) null else TitleItem.DefaultTitleItem(
                                text
                            ),
                            value = result
                        )
                }

                InputValue.InputValueType.SelectedOptionsInputValue -> {
                    // Selected-options rows are never dropped; each selected option becomes a
                    // SelectionsOptionItem carrying only its optionId.
                    InputValue.SelectedOptionsInputValue(
                        inputId = it.base.inputValueId,
                        inputlabel = it.base.fallbackText?.let { text ->
                            TitleItem.DefaultTitleItem(
                                text
                            )
                        },
                        selectedOptions = it.selectedOptions.map { option ->
                            OptionItem.SelectionsOptionItem(
                                optionId = option.optionId,
                            )
                        }
                    )
                }
            }
        }.orEmpty()
    }
}
