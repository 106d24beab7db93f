package app.injection

import app.wrapper.DelegatingAdapter

import android.content.Context

import animation.AnimationViewModel

import api.ApiService

import com.google.firebase.firestore.FirebaseFirestore

import app.connect.ConnectViewModel

import connection.ConnectionConfigStore
import connection.ConnectionStateStore

import device.DeviceViewModel

import app.splash.IntegrityStateHolder

import app.location.LocationViewModel

import locationlist.LocationListViewModel

import network.NetworkViewModel

import ping.PingRepository

import app.config.ServerDataSource
import app.config.ServerRepository

import shift.ShiftRepository

/**
 * id selects what get() builds, and ids 0 to 6 match the order in which AppComponent creates
 * providers. get() builds new view models and repositories on every call, and any other id throws
 * AssertionError.
 */
class ServiceProvider(
    @JvmField val component: ServiceBundle,
    @JvmField val module: AppComponent,
    @JvmField val id: Int
) : R7.c_2 {

    override fun get(): Any {
        val singletonCImpl = component
        val activityRetainedCImpl = module
        return when(id) {
            0 -> {
                DeviceViewModel(singletonCImpl.contextProvider.get() as Context)
            }
            // ServerRepository receives two distinct ShiftRepository(18) instances: one wrapped
            // inside cypherRepository and one passed directly.
            1 -> {
                val bundle = activityRetainedCImpl.application
                val context = bundle.contextProvider.get() as Context
                val apiService = bundle.apiServiceProvider.get() as ApiService
                val pingRepository = PingRepository(17)
                val cypherContext = bundle.contextProvider.get() as Context
                val cypherRepository = ShiftRepository(cypherContext, ShiftRepository(18))
                val serversDBRepo = bundle.serverDataSourceProvider.get() as ServerDataSource
                val firestore = bundle.firestoreProvider.get() as FirebaseFirestore
                val shiftRepository = ShiftRepository(18)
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
                    singletonCImpl.connectionStateStoreProvider.get() as ConnectionStateStore,
                    singletonCImpl.connectionConfigStoreProvider.get() as ConnectionConfigStore
                )
            }
            2 -> {
                val bundle = activityRetainedCImpl.application
                // NetworkViewModel receives a kind-22 holder that carries the context and the
                // ApiService.
                NetworkViewModel(ServiceHolder(
                    bundle.contextProvider.get() as Context,
                    bundle.apiServiceProvider.get() as ApiService
                ))
            }
            3 -> {
                LocationViewModel(activityRetainedCImpl.locationRepository())
            }
            4 -> {
                activityRetainedCImpl.locationRepository()
                LocationListViewModel()
            }
            5 -> {
                val apiService = activityRetainedCImpl.application.apiServiceProvider.get() as ApiService
                // The delegate is set before the adapter reaches IntegrityStateHolder.
                IntegrityStateHolder(
                    DelegatingAdapter().also { it.delegate = apiService }
                )
            }
            6 -> {
                AnimationViewModel(
                    com.airbnb.lottie.c_2(activityRetainedCImpl.application.contextProvider.get() as Context)
                )
            }
            else -> throw AssertionError(id)
        }
    }

}
