// Stand-in for the Glide object a pool makes for one of MultiTypeFactory's kinds (here under pool.PooledObject).
package pool

class PooledObject
