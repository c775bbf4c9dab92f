package com.cylanix.libs.prirovo.terms;

import appconfig.AppDomain;

import kotlin.coroutines.Continuation;

public interface TermsRepository {
  /**
   * A Kotlin suspend function seen from Java: the continuation comes last and the return type is
   * Object.
   */
  Object loadTerms(AppDomain domain, String userId, String jurisdiction, Continuation continuation);
}
