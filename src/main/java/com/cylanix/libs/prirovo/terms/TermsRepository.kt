package com.cylanix.libs.prirovo.terms

import app.config3.AppDomain2

interface TermsRepository {
  /**
   * The user's terms acceptance per jurisdiction; null when it could not be read.
   */
  suspend fun loadTerms(domain: AppDomain2, userId: String, token: String): List<TermsStatusEntry>?
}
