// Stand-in for DivKit's Div2View (merged name D6.s_2): here only the type a NetworkMonitor is built from.
package D6

class s_2
