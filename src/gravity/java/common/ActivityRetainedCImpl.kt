package common

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.internal.GeneratedComponent

/** The component that outlives activity recreation; it is kept in a RetainedViewModel. */
class ActivityRetainedCImpl(val singletonCImpl: SingletonCImpl) : ActivityRetainedComponent, GeneratedComponent
