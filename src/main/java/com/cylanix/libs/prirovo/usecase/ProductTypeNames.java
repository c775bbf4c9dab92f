package com.cylanix.libs.prirovo.usecase;

import appconfig.AppDomain;

public abstract class ProductTypeNames {
   /**
    * Returns null for any other domain, including a null domain, since instanceof fails on null.
    */
   public static final String productName(AppDomain domain) {
      return productNameOrNull(domain);
   }

   private static final String productNameOrNull(AppDomain domain) {
      String name;
      if (domain instanceof AppDomain.Sportsbook) {
         name = "sb";
      } else if (domain instanceof AppDomain.Casino) {
         name = "casino";
      } else if (domain instanceof AppDomain.Racing) {
         name = "racing";
      } else {
         name = domain instanceof AppDomain.DFS ? "dfs" : null;
      }

      return name;
   }
}
