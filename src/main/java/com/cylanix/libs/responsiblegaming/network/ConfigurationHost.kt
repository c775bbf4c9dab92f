/*
 * Pairs each configuration environment, QA or LIVE, with its base URL.
 */
package com.cylanix.libs.responsiblegaming.network

internal enum class ConfigurationHost(val url: String) {
    QA("https://config.account.qa.example"),
    LIVE("https://config.account.example")
}
