// Stand-in for customview-poolingcontainer's listener holder (merged into
// CommonHelpers.checkViewTagsEmpty): the entries kept in a view's tag.
package tags

class TagHolder {
    val list = ArrayList<Any?>()
}
