/*
 * A report item that holds the connection time as a string.
 */
package app.report.ui

data class ConnectionTime(val connectionTime: String):ReportItem
