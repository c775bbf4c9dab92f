/*
 * The two environments that the JavaScript strings production and development map to.
 */
package com.cylanix.skillgames.rn.salesforce

enum class SalesforceEnvironment { PRODUCTION, DEVELOPMENT }
