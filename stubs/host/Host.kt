// Stand-in for the library type taken by one of MultiTypeFactory's constructors (here under host.Host); that
// constructor keeps nothing of it.
package host

class Host
