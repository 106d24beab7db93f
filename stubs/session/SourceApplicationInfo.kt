// Stand-in for the Facebook SDK's SourceApplicationInfo (here under session.SourceApplicationInfo): the
// package that opened the app and whether it did so by an app link.
package session

class SourceApplicationInfo(val callingApplicationPackage: String?, val openedByAppLink: Boolean)
