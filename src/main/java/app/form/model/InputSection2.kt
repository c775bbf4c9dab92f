/*
 * Describes a form section under a parent entry; the type defaults to SingleInputSection, position
 * defaults to 0, and title and required are optional.
 */
package app.form.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection

class InputSection2(
    val parentEntryId: String,
    val title: String?,
    val required: Boolean?,
    val sectionType: InputSection.SectionType = InputSection.SectionType.SingleInputSection,
    val position: Long  = 0
)
