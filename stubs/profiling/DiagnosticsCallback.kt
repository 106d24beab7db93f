// Stand-in for ProfileInstaller's DiagnosticsCallback (profileinstaller is not served), in the shape DelegatingAdapter writes.
package profiling

import java.io.Serializable

interface DiagnosticsCallback {
    fun onDiagnosticReceived(code: Int)

    fun onResultReceived(code: Int, data: Serializable?)

    fun onProfileCompressed()
}
