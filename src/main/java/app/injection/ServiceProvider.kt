package app.injection

import Z4.BillingViewModel
import android.content.Context

import app.api.ApiService

import com.google.firebase.firestore.FirebaseFirestore

import app.connect.ConnectViewModel

import app.config.RemoteConfigRepository
import app.repository.ConfigSource

import app.location.LocationViewModel

import app.config.PingProbe

import app.config.ServerDataSource
import app.config.ServerRepository

import app.crypto.CypherRepository

/**
 * id selects what get() builds, and ids 0 to 6 match the order in which AppComponent creates
 * providers. get() builds new view models and repositories on every call. Only ids 0, 1 and 3 build
 * something: the view models of the other ids are not in the tree, and those ids throw
 * AssertionError like any other.
 */
class ServiceProvider(
    @JvmField val component: ServiceBundle,
    @JvmField val module: AppComponent,
    @JvmField val id: Int
) : javax.inject.Provider<Any> {

    override fun get(): Any {
        val singletonCImpl = component
        val activityRetainedCImpl = module
        return when(id) {
            0 -> {
                BillingViewModel(singletonCImpl.contextProvider.get() as Context)
            }
            // ServerRepository receives two distinct CypherRepository instances.
            1 -> {
                val bundle = activityRetainedCImpl.application
                val context = bundle.contextProvider.get() as Context
                val apiService = bundle.apiServiceProvider.get() as ApiService
                val pingRepository = PingProbe("127.0.0.1")
                val cypherContext = bundle.contextProvider.get() as Context
                val cypherRepository = CypherRepository()
                val serversDBRepo = bundle.serverDataSourceProvider.get() as ServerDataSource
                val firestore = bundle.firestoreProvider.get() as FirebaseFirestore
                val shiftRepository = CypherRepository()
                val locationRepository = activityRetainedCImpl.locationRepository()
                ConnectViewModel(
                    ServerRepository(
                        context,
                        apiService,
                        cypherRepository,
                        pingRepository,
                        serversDBRepo,
                        firestore,
                        shiftRepository,
                        locationRepository
                    ),
                    singletonCImpl.connectionStateStoreProvider.get() as RemoteConfigRepository,
                    singletonCImpl.connectionConfigStoreProvider.get() as ConfigSource
                )
            }
            3 -> {
                LocationViewModel(activityRetainedCImpl.locationRepository())
            }
            else -> throw AssertionError(id)
        }
    }

}
