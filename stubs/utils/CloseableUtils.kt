// Stand-in for the Facebook SDK's ExceptionAnalyzer switch (here under utils.CloseableUtils): whether
// crashes are analysed.
package utils

object CloseableUtils {
    @JvmField
    var enabled = false
}
