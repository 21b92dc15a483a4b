/*
 * Holds a single nullable, mutable pay_type integer value.
 */
package com.briviza.ttwa.bean

data class PayConfigBean(var pay_type: Int?)
