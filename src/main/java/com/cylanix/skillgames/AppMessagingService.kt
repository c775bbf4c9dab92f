package com.cylanix.skillgames

import com.braze.push.BrazeFirebaseMessagingService
import com.cylanix.libs.salesforcelibrary.SalesforcePushClient
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's push service (FCM's `MESSAGING_EVENT`): a chat push goes to the chat's push client, every other
 * message to Braze; a new token goes to both.
 */
class AppMessagingService : BrazeFirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!SalesforcePushClient.handleSalesforceRemoteMessage(this, remoteMessage)) super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        SalesforcePushClient.sendTokenToSalesforce(this, newToken)
    }
}
