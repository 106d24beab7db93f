// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the error logger that
// writes to the log.
package logging

enum class ErrorLoggers { LOG }
