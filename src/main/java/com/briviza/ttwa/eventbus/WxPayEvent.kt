/*
 * EventBus payload holding one mutable integer state code, otherwise empty.
 */
package com.briviza.ttwa.eventbus

data class WxPayEvent(var state: Int)
