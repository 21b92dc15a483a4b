/*
 * Wraps a single nullable Int field, collect, with no default value.
 */
package com.briviza.ttwa.bean

data class FavoriteBean(var collect: Int?) {
}
