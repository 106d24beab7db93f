// Stand-in for a DivKit template (here templating.Template).
package templating

interface Template
