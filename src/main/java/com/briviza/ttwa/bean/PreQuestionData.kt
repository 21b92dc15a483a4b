/*
 * Holds one entry with its pid, id, sort and content, plus nested child entries of the same type.
 */
package com.briviza.ttwa.bean

import java.util.ArrayList

data class PreQuestionData(
        var pid: String? = "",
        var id: String? = "",
        var sort: Int? = 0,
        var content: String? = "",
        var list: ArrayList<PreQuestionData>? = null
) {

}
