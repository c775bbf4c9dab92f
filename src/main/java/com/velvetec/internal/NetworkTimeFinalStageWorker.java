package com.velvetec.internal;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Entry reported under DataType.ROOT_V1. The list and set are kept by reference, so changes a
 * caller makes to them later show up here and in contentHash.
 */
public class NetworkTimeFinalStageWorker extends DataEntry {
   private final int priority;
   private final String name;
   private final String label;
   private final String description;
   private final String host;
   private final String path;
   private final List<String> aliases;
   private final String key;
   private final String title;
   private final String subtitle;
   private final Set<String> categories;
   private final String summary;
   private final String url;
   private final String notes;
   private final TimestampInfo timestamp;
   private final boolean enabled;

   /**
    * The id argument is stored as priority; there is no separate id field.
    */
   public NetworkTimeFinalStageWorker(int id, String name, String label, String description, String host, String path, List<String> aliases, String key, String title, String subtitle, Set<String> categories, String summary, String url, String notes, TimestampInfo timestamp, boolean enabled) {
      this.priority = id;
      this.name = name;
      this.label = label;
      this.description = description;
      this.host = host;
      this.path = path;
      this.aliases = aliases;
      this.key = key;
      this.title = title;
      this.subtitle = subtitle;
      this.categories = categories;
      this.summary = summary;
      this.url = url;
      this.notes = notes;
      this.timestamp = timestamp;
      this.enabled = enabled;
   }

   @Override
   public final DataType getDataType() {
      return DataType.ROOT_V1;
   }

   public final int priority() {
      return this.priority;
   }

   public final String name() {
      return this.name;
   }

   public final String label() {
      return this.label;
   }

   public final String description() {
      return this.description;
   }

   public final String host() {
      return this.host;
   }

   public final String summary() {
      return this.summary;
   }

   public final String key() {
      return this.key;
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

   public final String path() {
      return this.path;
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
      // Fields are hashed in constructor order, starting from priority. The enabled term is added
      // unmultiplied: Boolean.hashCode gives 1231 for true and 1237 for false. So two entries
      // differing only in enabled have hashes 6 apart.
      return ((((((((((((((this.priority * 31 + Objects.hashCode(this.name)) * 31 + Objects.hashCode(this.label)) * 31 + Objects.hashCode(this.description)) * 31 + Objects.hashCode(this.host)) * 31 + Objects.hashCode(this.path)) * 31 + Objects.hashCode(this.aliases)) * 31 + Objects.hashCode(this.key)) * 31 + Objects.hashCode(this.title)) * 31 + Objects.hashCode(this.subtitle)) * 31 + Objects.hashCode(this.categories)) * 31 + Objects.hashCode(this.summary)) * 31 + Objects.hashCode(this.url)) * 31 + Objects.hashCode(this.notes)) * 31 + Objects.hashCode(this.timestamp)) * 31 + Boolean.hashCode(this.enabled);
   }

   @Override
   public final boolean isSupported() {
      return true;
   }
}
