// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): what reports parsing
// histograms.
package histogram

interface ParsingReporter
