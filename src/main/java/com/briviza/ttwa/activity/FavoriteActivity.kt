/*
 * Favorites hub screen: besides the back button, it offers two entries that open
 * FavoriteCWActivity and FavoritePassageActivity through openAct, each with this screen as the
 * context.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.databinding.ActivityFavoriteBinding
import com.briviza.ttwa.openAct

class FavoriteActivity : BindActivity<ActivityFavoriteBinding>() {

    override fun getViewBinding(): ActivityFavoriteBinding =
        ActivityFavoriteBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.collectCwTv.setOnClickListener {
            openAct(this, FavoriteCWActivity::class.java)
        }

        binding.collectPassageTv.setOnClickListener {
            openAct(this, FavoritePassageActivity::class.java)
        }

    }

}
