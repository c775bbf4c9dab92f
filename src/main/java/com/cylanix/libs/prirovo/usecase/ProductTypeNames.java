/*
 * Maps each of four AppDomain2 subtypes to a short product name string, checking the subtypes in a
 * fixed order.
 */
package com.cylanix.libs.prirovo.usecase;

import app.config3.AppDomain2;

public abstract class ProductTypeNames {
   public static final String productName(AppDomain2 domain) {
      return productNameOrNull(domain);
   }

   private static final String productNameOrNull(AppDomain2 domain) {
      String name;
      if (domain instanceof AppDomain2.Sportsbook) {
         name = "sb";
      } else if (domain instanceof AppDomain2.Casino) {
         name = "casino";
      } else if (domain instanceof AppDomain2.Racing) {
         name = "racing";
      } else {
         // Any other domain, including null since instanceof is false for it, yields null, so
         // callers must handle a missing name.
         name = domain instanceof AppDomain2.DFS ? "dfs" : null;
      }

      return name;
   }
}
