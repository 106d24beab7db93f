// Stand-in for the DivKit provider asked when a template is not cached (here fallback.FallbackTemplateProvider).
package fallback

import templateapi.TemplateProvider

interface FallbackTemplateProvider : TemplateProvider
