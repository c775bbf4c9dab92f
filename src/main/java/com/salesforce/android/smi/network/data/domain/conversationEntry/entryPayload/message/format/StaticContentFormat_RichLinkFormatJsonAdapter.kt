/*
 * Reads and writes StaticContentFormat.RichLinkFormat as a JSON object with an optional image, a
 * required linkItem and an optional text. Because image has a default value, fromJson records in a
 * bit mask whether the "image" key appeared. If it did, the plain constructor is called. If not, a
 * reflective defaults-aware constructor is used, so an absent image takes the class default
 * instead of null. toJson always writes all three names in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StaticContentFormat_RichLinkFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<StaticContentFormat.RichLinkFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "linkItem", "text")

  private val nullableRichLinkImageAdapter: JsonAdapter<FileAsset.ImageAsset.RichLinkImage?> =
      moshi.adapter(FileAsset.ImageAsset.RichLinkImage::class.java, emptySet(), "image")

  private val linkItemAdapter: JsonAdapter<LinkItem> = moshi.adapter(LinkItem::class.java,
      emptySet(), "linkItem")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<StaticContentFormat.RichLinkFormat>? = null

  @Suppress("UnnecessaryParentheses")
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.RichLinkFormat").append(')')
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.RichLinkFormat {
    var image: FileAsset.ImageAsset.RichLinkImage? = null
    var linkItem: LinkItem? = null
    var text: String? = null
    // Bit 0 stands for image. All bits start set, meaning "use the default", and the bit is
    // cleared once a value is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            image = nullableRichLinkImageAdapter.fromJson(reader)
            // The bit is cleared even when the JSON value is null, so an explicit null overrides
            // the default. For example, mask -1 becomes -2 (0xfffffffe).
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit null linkItem fails here, while an absent one fails only when the
        // constructor arguments are built.
        1 -> linkItem = linkItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("linkItem", "linkItem", reader)
        2 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only when "image" was present, which allows a direct constructor call.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      StaticContentFormat.RichLinkFormat(
          image = image,
          linkItem = linkItem ?: throw Util.missingProperty("linkItem", "linkItem", reader),
          text = text
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("DEPRECATION")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the declared parameters, then an int mask, then the marker, in
        // that order. Changing the constructor's parameters requires changing this list too.
        localConstructor = StaticContentFormat.RichLinkFormat::class.java.getDeclaredConstructor(
            FileAsset.ImageAsset.RichLinkImage::class.java,
            LinkItem::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // linkItem is checked on this path as well, so a missing required field fails whichever
      // constructor is chosen.
      localConstructor.newInstance(
          image,
          linkItem ?: throw Util.missingProperty("linkItem", "linkItem", reader),
          text,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StaticContentFormat.RichLinkFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All three names are written even when image or text is null. Omission of nulls is left to
    // the writer's settings.
    writer.beginObject()
    writer.name("image")
    nullableRichLinkImageAdapter.toJson(writer, value.image)
    writer.name("linkItem")
    linkItemAdapter.toJson(writer, value.linkItem)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
