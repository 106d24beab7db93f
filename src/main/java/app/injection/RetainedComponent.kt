package app.injection

/**
 * The view-model scope an AppComponent is made for (one per ViewModelStore); the providers read
 * nothing from it.
 */
class RetainedComponent
