/*
 * Converts ProgressIndicatorFormat.Text to and from a JSON object with one required "text" string,
 * using Moshi. fromJson walks the object's names, hands the value to the shared string adapter,
 * and builds Text only after the object is closed. toJson writes that same single field.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProgressIndicatorFormat_TextJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProgressIndicatorFormat.Text>() {
  /**
   * Pre-encoded name table: selectName returns 0 for "text" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  @Suppress("UnnecessaryParentheses")
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ProgressIndicatorFormat.Text").append(')')
  }

  override fun fromJson(reader: JsonReader): ProgressIndicatorFormat.Text {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, because Text.text is non-null.
        0 -> text = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "text" key leaves text null, so this fails with a missing-property error rather
    // than building a Text.
    return ProgressIndicatorFormat.Text(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProgressIndicatorFormat.Text?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
