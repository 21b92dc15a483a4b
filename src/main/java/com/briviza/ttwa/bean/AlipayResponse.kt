package com.briviza.ttwa.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 支付宝app返回
 */
@Parcelize
data class AlipayResponse(
  var code:String?,
  var msg:String?,
  var app_id:String?,
  var auth_app_id:String?,
  var trade_no:String?,
  var out_trade_no:String?) : Parcelable
