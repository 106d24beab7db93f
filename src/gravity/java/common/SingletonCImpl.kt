package common

import com.valtavo.gravity.utils.GravityApplication
import com.valtavo.gravity.viewmodels.BillingHelper
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The app-wide component (what Hilt would generate for @HiltAndroidApp): GravityApplication holds the
 * one instance. It provides the single BillingHelper that every screen shares.
 */
class SingletonCImpl(private val application: GravityApplication) : SingletonComponent, GeneratedComponent {
    private val billingHelper by lazy { BillingHelper(application) }

    val billingHelperProvider: Provider<BillingHelper> = Provider { billingHelper }
}
