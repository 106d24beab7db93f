package com.bumptech.glide.load

/** Glide's image type under the binary name the merged helpers in CommonHelpers use. */
typealias `ImageHeaderParser$ImageType` = ImageHeaderParser.ImageType
