/*
 * EventBus message with one mutable success flag and data-class equality.
 */
package com.briviza.ttwa.eventbus

data class ShareEvent(var success: Boolean)
