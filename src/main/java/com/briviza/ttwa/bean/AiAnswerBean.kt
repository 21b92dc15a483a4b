/*
 * Wraps one optional answer string, which is null when none is given.
 */
package com.briviza.ttwa.bean

data class AiAnswerBean(var answer: String? = null)
