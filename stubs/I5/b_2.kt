// Stand-in for Unity Ads' SCAR load listener (IScarLoadListener, merged name I5.b_2): the type of the listener
// AdRequestLoader.loadAd takes (DispatchTask kind 3 passes none).
package I5

interface b_2
