// Stand-in for a library image view type (here widget.LoadableImage): a view an image loader fills.
package widget

interface LoadableImage
