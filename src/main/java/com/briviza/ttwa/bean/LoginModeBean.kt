/*
 * Holds three nullable Int fields, wx, yjdl and yzm, without defaults.
 */
package com.briviza.ttwa.bean

data class LoginModeBean(var wx: Int?,var yjdl:Int?,var yzm:Int?)
