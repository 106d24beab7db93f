package com.google.android.ump

/** Stand-in for Google's User Messaging Platform (UMP) consent SDK: the request parameters (none are set here). */
class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
