package com.salesforce.android.smi.remote.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteConfigurationResponse(
    embeddedServiceConfig: RemoteConfiguration,
    val timestamp: Long,
) {
    /**
     * The response's own timestamp replaces the one inside the nested configuration, and the
     * returned configuration then has its fields adjusted in place.
     */
    val embeddedServiceConfig: RemoteConfiguration =
        embeddedServiceConfig.copy(
            timestamp = timestamp
        ).apply {
            /*
            * Since Choice list is not part of formField so we're going through all the items
            * and if they have a choiceListId then we look up the choicelist ID and add the
            * relevant data to the choicelist
            */
            val listOfChoiceListConfiguration = choiceListConfiguration

            // Only the first form is processed, so choice list fields in any later form are not
            // given their choice lists.
            this.forms?.firstOrNull()?.apply {
                formFields?.filterIsInstance<ChoiceListField>()?.forEach { choiceListField ->

                    listOfChoiceListConfiguration?.choiceList?.firstOrNull {
                        // The first entry with an equal id wins. A field with no match keeps
                        // whatever choiceList it already had.
                        it.choiceListId == choiceListField.choiceListId
                    }?.let {
                        choiceListField.apply {
                            choiceList = it
                        }
                    }
                }
            }

            // Every hidden field of the first form is forced to hidden, whatever its incoming
            // value.
            this.forms?.firstOrNull()?.hiddenFormFields?.forEach {
                it.hidden = true
            }

        }
}
