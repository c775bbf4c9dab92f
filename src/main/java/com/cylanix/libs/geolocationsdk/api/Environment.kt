package com.cylanix.libs.geolocationsdk.api

/**
 * Environment definitions for API endpoints.
 */
sealed class Environment {
  /** get Environment name. */
  abstract val environmentName: String

  /**
   * get the API URL.
   * @param country the country.
   * @return the API root URL.
   */
  abstract fun getApiUrl(country: Country): String

  /** Development environment. */
  object Dev : Environment() {
    override val environmentName = "Dev"

    /**
     * Non-production environments return the same URL for every country.
     */
    override fun getApiUrl(country: Country): String {
      return "https://api.dev.sample.example"
    }
  }

  /** Quality Assurance environment. */
  object QA : Environment() {
    override val environmentName = "QA"

    override fun getApiUrl(country: Country): String {
      return "https://api.qa.sample.example"
    }
  }
  /** Staging environment. */
  object Staging : Environment() {
    override val environmentName = "Staging"

    override fun getApiUrl(country: Country): String {
      return "https://api.stg.sample.example"
    }
  }

  /** Certification environment. */
  object Cert : Environment() {
    override val environmentName = "Cert"

    override fun getApiUrl(country: Country): String {
      return "https://api.cert.sample.example"
    }
  }

  /** Production environment. */
  object Prod : Environment() {
    override val environmentName = "Prod"

    override fun getApiUrl(country: Country): String {
      // Exhaustive over Country, so a new country will not compile until it has a production URL
      // here.
      return when (country) {
        Country.US -> "https://api.sample-us.example"
        Country.CA -> "https://api.sample-ca.example"
      }
    }
  }

  /**
   * A DevStack environment
   * @param name the name of a DevStack environment
   */
  class DevStack(
    val name: String
  ) : Environment() {
    override val environmentName = "DevStack"

    override fun getApiUrl(country: Country): String {
      return "http://devstack-$name-api.use1.dev.us.devbox.example"
    }
  }
}
