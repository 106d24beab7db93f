/*
 * A report item that holds a server flag as a string.
 */
package app.report.ui

data class ServerFlag(val flag:String):ReportItem
