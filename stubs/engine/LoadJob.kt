// Stand-in for Glide's EngineJob (package-private there; here engine.LoadJob): the executors, listeners and pool of one load.
package engine

import androidx.core.util.Pools
import com.bumptech.glide.load.engine.executor.GlideExecutor

class LoadJob(
    val diskCacheExecutor: GlideExecutor,
    val sourceExecutor: GlideExecutor,
    val sourceUnlimitedExecutor: GlideExecutor,
    val animationExecutor: GlideExecutor,
    val jobListener: JobListener,
    val resourceListener: JobListener,
    val pool: Pools.Pool<*>,
)
