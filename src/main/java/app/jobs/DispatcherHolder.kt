package app.jobs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the background work of the screens runs on, under the names the code reads. */
object DispatcherHolder {
    val background: CoroutineDispatcher get() = Dispatchers.IO
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO
}
