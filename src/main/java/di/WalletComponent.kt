package di

import android.content.Context
import app.wallet.WalletModule
import com.cylanix.core.libs.wallet.Wallet
import com.cylanix.core.libs.wallet.logging.WalletLogger

/** The wallet's object graph as the library reaches it: built by [WalletModule]. */
object WalletComponent {
    fun provideWallet(): Wallet = WalletModule.getWallet()
}

/** What the wallet's own activities take from the graph. */
object WalletDependencies {
    fun provideLogger(context: Context): WalletLogger = WalletModule.createLogger(context)
}
