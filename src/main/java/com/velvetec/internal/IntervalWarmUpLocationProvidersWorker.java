package com.velvetec.internal;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Entry reported under DataType.ROOT_V2. The list and set are kept by reference, so a caller that
 * mutates them afterwards changes this entry and its content hash.
 */
public class IntervalWarmUpLocationProvidersWorker extends DataEntry {
   private final int id;
   private final String name;
   private final String label;
   private final String locale;
   private final String description;
   private final String summary;
   private final List<String> aliases;
   private final String shortName;
   private final String title;
   private final String subtitle;
   private final Set<String> categories;
   private final String url;
   private final String footer;
   private final String notes;
   private final TimestampInfo timestamp;
   private final boolean enabled;

   public IntervalWarmUpLocationProvidersWorker(int id, String name, String label, String locale, String description, String summary, List<String> aliases, String shortName, String title, String subtitle, Set<String> categories, String url, String footer, String notes, TimestampInfo timestamp, boolean enabled) {
      this.id = id;
      this.name = name;
      this.label = label;
      this.locale = locale;
      this.description = description;
      this.summary = summary;
      this.aliases = aliases;
      this.shortName = shortName;
      this.title = title;
      this.subtitle = subtitle;
      this.categories = categories;
      this.url = url;
      this.footer = footer;
      this.notes = notes;
      this.timestamp = timestamp;
      this.enabled = enabled;
   }

   @Override
   public final DataType getDataType() {
      return DataType.ROOT_V2;
   }

   public final int id() {
      return this.id;
   }

   public final String name() {
      return this.name;
   }

   public final String label() {
      return this.label;
   }

   /**
    * Returns the locale field. Likewise getMessage returns summary and getCustomFields returns
    * footer.
    */
   public final String getCode() {
      return this.locale;
   }

   public final String description() {
      return this.description;
   }

   public final String getMessage() {
      return this.summary;
   }

   public final String shortName() {
      return this.shortName;
   }

   public final String title() {
      return this.title;
   }

   public final String subtitle() {
      return this.subtitle;
   }

   public final Set<String> categories() {
      return this.categories;
   }

   public final String url() {
      return this.url;
   }

   public final String getCustomFields() {
      return this.footer;
   }

   public final String notes() {
      return this.notes;
   }

   public final TimestampInfo timestamp() {
      return this.timestamp;
   }

   public final boolean enabled() {
      return this.enabled;
   }

   public final List<String> aliases() {
      return this.aliases;
   }

   @Override
   public final int contentHash() {
      // 31-multiplier hash over all sixteen fields in constructor order, so reordering or adding a
      // term changes every value. Null fields add 0 through Objects.hashCode. The id is multiplied
      // by 31 fifteen times, and the int result wraps on overflow.
      return ((((((((((((((this.id * 31 + Objects.hashCode(this.name)) * 31 + Objects.hashCode(this.label)) * 31 + Objects.hashCode(this.locale)) * 31 + Objects.hashCode(this.description)) * 31 + Objects.hashCode(this.summary)) * 31 + Objects.hashCode(this.aliases)) * 31 + Objects.hashCode(this.shortName)) * 31 + Objects.hashCode(this.title)) * 31 + Objects.hashCode(this.subtitle)) * 31 + Objects.hashCode(this.categories)) * 31 + Objects.hashCode(this.url)) * 31 + Objects.hashCode(this.footer)) * 31 + Objects.hashCode(this.notes)) * 31 + Objects.hashCode(this.timestamp)) * 31 + Boolean.hashCode(this.enabled);
   }

   @Override
   public final boolean isSupported() {
      return true;
   }
}
