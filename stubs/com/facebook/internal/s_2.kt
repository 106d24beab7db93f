// Stand-in for the Facebook SDK's FetchedAppSettings (merged name s_2): the app settings fetched for an
// application id; g tells whether in-app purchases are logged automatically. Only the members the apps call.
package com.facebook.internal

class s_2(@JvmField val g: Boolean)
