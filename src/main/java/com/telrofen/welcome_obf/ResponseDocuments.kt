/*
 * Converts a response body into ResponseDocuments, with one Document per entry of its "documents"
 * array, kept in order. The companion object acts as the ResponseBodyConverter, and convert hands
 * off to a private helper.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONObject

class ResponseDocuments(
    val documents: List<Document>
) {
    /**
     * Creates text to print for documents
     */
    override fun toString(): String {
        return "ResponseDocuments(documents=$documents)"
    }

    companion object ResponseDocumentsParser : ResponseBodyConverter<ResponseDocuments> {

        override fun convert(body: ResponseBody): ResponseDocuments {
            return convertResponseDocuments(body)
        }

        // Reads the "documents" array and maps each entry to a document reference and URL
        private fun convertResponseDocuments(
            responseBody: ResponseBody
        ): ResponseDocuments {
            // string() reads the full body, so each body can be converted only once. A missing or
            // non-array "documents" key throws JSONException.
            val documentsJson = JSONObject(responseBody.string()).getJSONArray("documents")
            val length: Int = documentsJson.length()
            val mappedDocuments: ArrayList<Document> = ArrayList(length)
            for (i in 0 until length) {
                val documentJson: JSONObject = documentsJson.getJSONObject(i)
                // getString throws if either key is missing, which aborts the whole conversion
                // instead of skipping the entry.
                val documentRef: String = documentJson.getString("documentRef")
                val documentUrl: String = documentJson.getString("documentUrl")
                mappedDocuments.add(Document(documentRef, documentUrl))
            }
            return ResponseDocuments(mappedDocuments)
        }
    }
}
