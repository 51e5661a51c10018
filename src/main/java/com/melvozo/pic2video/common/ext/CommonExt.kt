/*
 * Returns the index of the first element equal to data, or -1 when the list is empty, the value is
 * absent, or data is null.
 */
package com.melvozo.pic2video.common.ext

fun <E> List<E>.findIndex(data: E?): Int {
    if (this.isNotEmpty()) {
        this.forEachIndexed { index, e ->
            // null elements never match
            if (e != null && e == data) {
                return index
            }
        }
    }
    return -1
}
