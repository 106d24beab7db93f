package com.google.android.ump

/** Stand-in for the UMP consent SDK: an error of a consent request. */
class FormError(val errorCode: Int, val message: String)
