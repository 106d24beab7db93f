// Stand-in for the text view a kind 5 NetworkMonitor is built from (merged name m7.h_2): here only its type.
package m7

class h_2
