package com.cylanix.libs.prirovo.terms;

import app.config3.AppDomain2;

import kotlin.coroutines.Continuation;

public interface TermsRepository {
  /**
   * A Kotlin suspend function seen from Java: the continuation comes last and the return type is
   * Object.
   */
  Object loadTerms(AppDomain2 domain, String userId, String jurisdiction, Continuation continuation);
}
