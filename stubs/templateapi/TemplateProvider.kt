// Stand-in for DivKit's TemplateProvider (here templateapi.TemplateProvider).
package templateapi

import templating.Template

interface TemplateProvider {
    fun get(templateId: String): Template?
}
