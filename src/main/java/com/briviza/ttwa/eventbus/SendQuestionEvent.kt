/*
 * Carries question text; AIFragment's subscriber passes it to sendQuestionToAi unchanged.
 */
package com.briviza.ttwa.eventbus

data class SendQuestionEvent(
    val question: String
)
