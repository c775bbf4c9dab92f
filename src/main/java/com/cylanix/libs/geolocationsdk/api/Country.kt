package com.cylanix.libs.geolocationsdk.api

/**
 * Country specific API endpoints.
 */
enum class Country {
  /**
   * Only Prod chooses its URL by country. Every other environment ignores this value.
   */
  US, // For the United States of America
  CA  // For Canada
}
