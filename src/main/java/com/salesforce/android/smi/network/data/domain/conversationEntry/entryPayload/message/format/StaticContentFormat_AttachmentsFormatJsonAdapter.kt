/*
 * Reads and writes StaticContentFormat.AttachmentsFormat as a JSON object with an optional "text"
 * string and a required "attachments" array of FileAsset. Each array element is decoded by the
 * FileAsset adapter that Moshi supplies to the list adapter. Keys may come in any order and
 * unknown keys are skipped. The object is built only after endObject succeeds.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class StaticContentFormat_AttachmentsFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<StaticContentFormat.AttachmentsFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "attachments")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * The parameterized List<FileAsset> type is needed because List::class alone loses the element
   * type to erasure.
   */
  private val listOfFileAssetAdapter: JsonAdapter<List<FileAsset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileAsset::class.java),
      emptySet(), "attachments")

  @Suppress("UnnecessaryParentheses")
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.AttachmentsFormat").append(')')
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.AttachmentsFormat {
    var text: String? = null
    var attachments: List<FileAsset>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave text null.
        0 -> text = nullableStringAdapter.fromJson(reader)
        // An explicit null array is rejected immediately, but an empty array [] is accepted as an
        // empty list.
        1 -> attachments = listOfFileAssetAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attachments", "attachments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // attachments is checked after the loop, so a missing key fails only once the whole object has
    // been read.
    return StaticContentFormat.AttachmentsFormat(
        text = text,
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachments",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StaticContentFormat.AttachmentsFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // A null text is written through the nullable adapter, so whether "text": null appears depends
    // on the writer's serializeNulls setting.
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("attachments")
    listOfFileAssetAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }
}
