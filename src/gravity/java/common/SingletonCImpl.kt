package common

import com.valtavo.gravity.utils.GravityApplication
import com.valtavo.gravity.viewmodels.BillingHelper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import repositories.FeedbackRepository
import repositories.ServerRepository

/**
 * The app-wide component (what Hilt would generate for @HiltAndroidApp): GravityApplication holds the
 * one instance. It provides the single BillingHelper that every screen shares, and the server list.
 */
class SingletonCImpl(private val application: GravityApplication) : SingletonComponent, GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    private val billingHelper by lazy { BillingHelper(application) }

    val billingHelperProvider: Provider<BillingHelper> = Provider { billingHelper }

    private val serverRepository by lazy { ServerRepository(application) }

    val serverRepositoryProvider: Provider<ServerRepository> = Provider { serverRepository }

    private val feedbackRepository by lazy { FeedbackRepository(application) }

    val feedbackRepositoryProvider: Provider<FeedbackRepository> = Provider { feedbackRepository }

    /** The app binds no @DisableFragmentGetContextFix flag: the fix stays on. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
