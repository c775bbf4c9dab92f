/*
 * Runs one wallet plugin call: it picks the Wallet async operation that matches the WalletMethod,
 * awaits it, and wraps a JSON string in a Result. Each call logs a start message, and on success a
 * returning message, to both the WalletLogger and the optional LogSink. GetDynamicBalances and
 * TopUpFunds read their arguments from the payload through decodeJsonObject. A decode failure is
 * logged as an error to the sink and returned as a failure. Any other Exception is returned as a
 * failure without logging. loggerUmProvider is called again at each log point, so a sink that is
 * null at one point may be present at the next.
 */
package com.cylanix.core.libs.wallet.plugin

import com.cylanix.core.libs.wallet.logging.logMessage
import app.config3.AppDomain2 as AppDomain
import app.json2.JsonEncoder
import com.cylanix.core.libs.wallet.Wallet
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.logEvent
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import org.json.JSONObject
import logging.LogSink

class WalletMessageHandler(
    private val wallet: Wallet,
    private val logger: WalletLogger,
    private val loggerUmProvider: () -> LogSink?,
    private val jsonFormatter: JsonEncoder = JsonEncoder()
) : WalletPluginExecutor {

    /** Parses [json] into a [JSONObject], throwing DecodeFailed for null, unparsable or non-object input. */
    private fun decodeJsonObject(json: String?, method: String): JSONObject {
        // runCatching also catches the DecodeFailed thrown inside it, and getOrElse replaces it
        // with a fresh one, so a parser exception and a non-object result both end as
        // DecodeFailed.
        return runCatching {
            (json?.let { jsonFormatter.parseJson(it) } as? JSONObject)
                ?: throw OnMessagingError.DecodeFailed(method, json)
        }.getOrElse {
            throw OnMessagingError.DecodeFailed(method, json)
        }
    }

    override suspend fun execute(
        method: WalletMethod,
        payload: String?,
        appDomain: AppDomain?,
        source: PluginSource
    ): Result<String> {
        // GetDynamicBalances is skipped here because its own branch logs the same start message
        // with the contexts attached, which would otherwise be logged twice.
        if (method != WalletMethod.GetDynamicBalances) {
            val startMessage = source.requestedLogMessage(method.loggerName)
            logger.logMessage(startMessage)
            loggerUmProvider()?.logEvent(LogEntry(level = LogLevel.INFO, message = startMessage))
        }

        try {
            // The UI flows (deposit, withdraw, show…) return no data, so the caller gets this
            // empty string for them.
            var result: String = ""

            when (method) {
                WalletMethod.DepositFunds -> wallet.depositFundsAsync(appDomain).await()
                WalletMethod.ModularDeposit -> wallet.modularDepositAsync(appDomain).await()
                WalletMethod.WithdrawFunds -> wallet.withdrawFundsAsync(appDomain).await()
                WalletMethod.ShowTransactions -> wallet.showTransactionsAsync(appDomain).await()
                WalletMethod.ShowActivity -> wallet.showActivityAsync(appDomain).await()
                WalletMethod.ShowAccountHome -> wallet.showAccountHomeAsync(appDomain).await()
                WalletMethod.ShowTax -> wallet.showTaxAsync(appDomain).await()
                WalletMethod.GetBalances -> {
                    // A null from the wallet becomes the JSON literal "null", so the result is
                    // still parseable JSON.
                    result = wallet.getBalancesJsonAsync().await() ?: JSONObject.NULL.toString()
                }

                WalletMethod.GetFreeBets -> {
                    result = wallet.getFreeBetsJsonAsync().await() ?: JSONObject.NULL.toString()
                }

                WalletMethod.GetDynamicBalances -> {
                    val jsonObject = decodeJsonObject(payload, method.rawValue)
                    // A missing or non-array "contexts" throws a JSONException, which reaches the
                    // general catch, not the DecodeFailed one, so nothing is logged.
                    val array = jsonObject.getJSONArray("contexts")
                    // A non-string element, as in ["eu", 1], throws ClassCastException and also
                    // ends in the general catch.
                    val contexts = Array(array.length()) { array.get(it) as String }

                    val startMessage = source.requestedLogMessage(method.loggerName)
                    // For example, the contexts ["eu","uk"] are logged as "eu,uk".
                    val contextsString = contexts.joinToString(",")
                    loggerUmProvider()?.logWithData(
                        entry = LogEntry(level = LogLevel.INFO, message = startMessage),
                        data = mapOf("contexts" to contextsString)
                    )
                    logger.logMessage(startMessage, contextsString)

                    // The spread operator passes the array as the vararg parameter, one element
                    // per context.
                    result = wallet.getDynamicBalancesJsonAsync(*contexts, appDomain = appDomain).await()
                        ?: JSONObject.NULL.toString()
                }

                WalletMethod.TopUpFunds -> {
                    val jsonObject = decodeJsonObject(payload, method.rawValue)
                    // getDouble also accepts numeric strings, and the value is then narrowed to
                    // Float, which keeps only about seven significant digits.
                    val topUpAmount = jsonObject.getDouble("topUpAmount").toFloat()
                    val balanceRequired = jsonObject.getDouble("balanceRequired").toFloat()

                    val newBalance = wallet.topUpFundsAsync(
                        topUpAmount = topUpAmount,
                        balanceRequired = balanceRequired,
                        appDomain = appDomain
                    ).await()

                    // The caller receives an object such as {"balance": <newBalance>}.
                    result = jsonFormatter.serialize(mapOf("balance" to newBalance))
                }
            }

            val doneMessage = source.returningMessage
            logger.logMessage(doneMessage)
            loggerUmProvider()?.logEvent(LogEntry(level = LogLevel.INFO, message = doneMessage))

            return Result.success(result)
        } catch (e: OnMessagingError.DecodeFailed) {
            loggerUmProvider()?.logWithData(
                entry = LogEntry(level = LogLevel.ERROR, message = "${method.loggerName} flow failure"),
                data = buildErrorContext(
                    errorMessage = "Failed to decode response to expected type"
                )
            )
            return Result.failure(e)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
