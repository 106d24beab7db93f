// Stand-in for the owner a kind 5 DispatchTask is built for (the constructor does not use it): here only its type.
package app.monitor

interface MonitorOwner
