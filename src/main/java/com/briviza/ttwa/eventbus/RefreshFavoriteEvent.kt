/*
 * EventBus payload carrying one read-only success flag, fixed at construction.
 */
package com.briviza.ttwa.eventbus

data class RefreshFavoriteEvent(val success: Boolean)
