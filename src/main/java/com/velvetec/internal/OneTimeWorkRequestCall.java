package com.velvetec.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Captures every argument so the OneTimeWorkRequest operation can run later as a Callable.
 */
final class OneTimeWorkRequestCall implements Callable {
   private OneTimeWorkRequest request;
   private Context context;
   private PackageManager packageManager;
   private String packageName;
   private boolean enabled;
   private Set permissions;
   private boolean includeSystem;
   private boolean includeSignatures;
   private boolean includeMetadata;
   private boolean includeActivities;
   private boolean includeServices;
   private boolean includeProviders;
   private List excludedNames;
   private int flags;
   private List requiredNames;
   /**
    * Stored by reference, so changes the caller makes to the array before call() runs are seen.
    */
   private String[] hashes;
   private boolean verifyHashes;
   private int maxAttempts;
   private boolean strict;

   /**
    * Arguments are stored without checks. Null or empty collections reach the request unchanged.
    */
   OneTimeWorkRequestCall(OneTimeWorkRequest request, Context context, PackageManager packageManager, String packageName, boolean enabled, Set permissions, boolean includeSystem, boolean includeSignatures, boolean includeMetadata, boolean includeActivities, boolean includeServices, boolean includeProviders, List excludedNames, int flags, List requiredNames, String[] hashes, boolean verifyHashes, int maxAttempts, boolean strict) {
      this.request = request;
      this.context = context;
      this.packageManager = packageManager;
      this.packageName = packageName;
      this.enabled = enabled;
      this.permissions = permissions;
      this.includeSystem = includeSystem;
      this.includeSignatures = includeSignatures;
      this.includeMetadata = includeMetadata;
      this.includeActivities = includeActivities;
      this.includeServices = includeServices;
      this.includeProviders = includeProviders;
      this.excludedNames = excludedNames;
      this.flags = flags;
      this.requiredNames = requiredNames;
      this.hashes = hashes;
      this.verifyHashes = verifyHashes;
      this.maxAttempts = maxAttempts;
      this.strict = strict;
   }

   @Override
   public final Object call() {
      // Fields are passed in the accessor's parameter order. Several adjacent booleans and lists
      // would accept a swapped order without a compile error, so keep the two lists aligned.
      return OneTimeWorkRequest.access$61500(this.request, this.context, this.packageManager, this.packageName, this.enabled, this.permissions, this.includeSystem, this.includeSignatures, this.includeMetadata, this.includeActivities, this.includeServices, this.includeProviders, this.excludedNames, this.flags, this.requiredNames, this.hashes, this.verifyHashes, this.maxAttempts, this.strict);
   }
}
