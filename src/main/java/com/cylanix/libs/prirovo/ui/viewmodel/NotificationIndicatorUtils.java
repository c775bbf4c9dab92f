/*
 * Reports whether any menu item in a tree carries the notifications_indicator decorator, matched
 * without regard to case. The public entry delegates to a recursive depth-first walk in which each
 * item's own decorators are checked before its nested items, and the search stops at the first
 * match. Items whose decorators or nested items are null are skipped for that part.
 */
package com.cylanix.libs.prirovo.ui.viewmodel;

import app.prirovo.config.MenuItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Utilities to inspect navigation items for notification indicator decorators.
 */
public abstract class NotificationIndicatorUtils {
   public static final boolean hasNotificationsIndicator(List items) {
      return containsNotificationsIndicator(items);
   }

   // Searches the items and, recursively, their nested items.
   private static final boolean containsNotificationsIndicator(List navigationItems) {
      Iterable itemsIterable = (Iterable)navigationItems;
      boolean found = false;
      // An empty list returns false without creating an iterator.
      if (itemsIterable instanceof Collection && ((Collection)itemsIterable).isEmpty()) {
         found = false;
      } else {
         Iterator itemIterator = itemsIterable.iterator();

         while(itemIterator.hasNext()) {
            Object element = itemIterator.next();
            MenuItem item = (MenuItem)element;
            boolean hasInDecorators = false;
            List decorators = item.getDecorators();
            if (decorators != null) {
               Iterable decoratorsIterable = (Iterable)decorators;
               if (decoratorsIterable instanceof Collection && ((Collection)decoratorsIterable).isEmpty()) {
                  hasInDecorators = false;
               } else {
                  Iterator decoratorIterator = decoratorsIterable.iterator();

                  while(decoratorIterator.hasNext()) {
                     Object decoratorElement = decoratorIterator.next();
                     String decorator = (String)decoratorElement;
                     // Case-insensitive, so "Notifications_Indicator" also matches, while a null
                     // decorator entry does not.
                     if (StringsKt.equals(decorator, "notifications_indicator", true)) {
                        hasInDecorators = true;
                        break;
                     }
                  }
               }
            }

            if (hasInDecorators) {
               return true;
            }

            List nestedItems = item.getNestedItems();
            if (nestedItems != null) {
               List nested = nestedItems;
               // A match anywhere in the subtree also ends the outer loop; e.g. [A with no
               // decorators and nested [B with "NOTIFICATIONS_INDICATOR"]] returns true through B.
               if (containsNotificationsIndicator(nested)) {
                  found = true;
                  break;
               }
            }
         }
      }

      // False when no item or subtree matched, true only after a nested match broke the loop.
      return found;
   }
}
