/*
 * Models the citations attached to an answer. Each Citation pairs a reference with optional
 * details. The reference is a link with an optional record id and label. The details, when
 * present, list inline metadata, each entry holding a marker offset and an optional claim span.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

/**
 * The sources an answer cites.
 */
data class CitationContent(val citations: List<Citation>)

data class Citation(
    val citedReference: CitedReference,
    val citedDetails: CitedDetails? = null,
)

enum class CitedReferenceType { Link }

sealed interface CitedReference {
    val citedReferenceType: CitedReferenceType
    val recordId: String?
    val label: String?

    data class LinkCitedReference(
        val link: CitationLink,
        override val recordId: String? = null,
        override val label: String? = null,
    ) : CitedReference {
        // This is fixed in the class body, so it stays out of the data class's equals, hashCode
        // and copy.
        override val citedReferenceType = CitedReferenceType.Link
    }
}

data class CitationLink(val url: String)

enum class CitedDetailsType { InlineMetadata }

sealed interface CitedDetails {
    val citedDetailsType: CitedDetailsType

    data class InlineMetadataCitedDetails(
        val inlineMetadata: List<CitedInlineMetadata>,
    ) : CitedDetails {
        /**
         * The details type is fixed per class, the same way citedReferenceType is fixed for links.
         */
        override val citedDetailsType = CitedDetailsType.InlineMetadata
    }
}

/**
 * Where in the answer's text a citation is marked, and which part of the text it backs.
 */
data class CitedInlineMetadata(
    val claim: CitationClaim?,
    val citedLocationOffset: Int,
)

/**
 * Start and end offsets into the answer's text, bounding the span a citation backs.
 */
data class CitationClaim(
    val claimStartOffset: Int,
    val claimEndOffset: Int,
)
