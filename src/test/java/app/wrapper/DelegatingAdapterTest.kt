package app.wrapper

import div.render.TemplateCache
import fallback.FallbackTemplateProvider
import org.junit.Assert.assertSame
import org.junit.Test
import templating.Template

/** The template source: the cache first, then the fallback provider for what the cache lacks. */
class DelegatingAdapterTest {
    @Test
    fun aTemplateMissingFromTheCacheComesFromTheFallback() {
        val cached = object : Template {}
        val loaded = object : Template {}
        val adapter = DelegatingAdapter(TemplateCache(mapOf("card" to cached)), object : FallbackTemplateProvider {
            override fun get(templateId: String) = loaded
        })

        assertSame(cached, adapter.get("card"))
        assertSame(loaded, adapter.get("banner"))
    }
}
