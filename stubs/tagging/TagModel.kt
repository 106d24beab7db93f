// Stand-in for a library model kept in a view tag (merged into CommonHelpers.setTagValue).
package tagging

interface TagModel
