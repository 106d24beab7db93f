package app.report.ui

/** A row of the connection report: the session's time or the server's flag. */
interface ReportItem
