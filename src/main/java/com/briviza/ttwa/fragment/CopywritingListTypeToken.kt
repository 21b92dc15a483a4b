/*
 * Gson type token that carries the generic type ListBean<CopywritingBean> for deserializing cached
 * copywriting lists.
 */
package com.briviza.ttwa.fragment

import com.google.gson.reflect.TypeToken
import com.briviza.ttwa.base.ListBean
import com.briviza.ttwa.bean.CopywritingBean

internal class CopywritingListTypeToken :
    TypeToken<ListBean<CopywritingBean>>()
