// Stand-in for DivKit's in-memory template provider (here div.render.TemplateCache): the templates it was given, by id.
package div.render

import templating.Template

class TemplateCache(private val templates: Map<String, Template>) {
    fun get(templateId: String): Template? = templates[templateId]
}
