/*
 * Picks one photo, decodes it with its longer edge capped at 3072 px and cuts its centred square
 * into nine tiles. The tiles appear in a 3x3 grid beside the signed-in user's avatar and name.
 * pieces holds the current tiles: showPieces replaces them together with the grid, and the save
 * button writes them to the album one at a time through savePiece.
 */
package com.briviza.ttwa.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.databinding.ActivityNineSlicerBinding
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.Tools
import java.util.ArrayList
import kotlin.math.min

/**
 * 九宫格切图，预览成朋友圈的样子
 */
class NineSlicerActivity : BindActivity<ActivityNineSlicerBinding>() {

    /**
     * Empty hides the grid and makes save show a prompt instead.
     */
    private var pieces: List<Bitmap> = emptyList()

    /**
     * Listed in the order slice produces the tiles, so tile i lands in view i.
     */
    private val imageViews by lazy {
        listOf(
            binding.ivImage1, binding.ivImage2, binding.ivImage3,
            binding.ivImage4, binding.ivImage5, binding.ivImage6,
            binding.ivImage7, binding.ivImage8, binding.ivImage9
        )
    }

    override fun getViewBinding() = ActivityNineSlicerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvResult.setText(R.string.tip_nine_slice)

        // The preview post carries the signed-in user's avatar and name when there is one.
        val user = Preferences.getUserInfo(this)
        if (!user?.nickname.isNullOrBlank()) binding.tvUser.text = user?.nickname
        if (!user?.head_img.isNullOrBlank()) ImageLoader.showCircleImage(this, binding.ivUserHead, user?.head_img)

        binding.selectTv.setOnClickListener { pickImage() }
        binding.tvDelete.setOnClickListener { showPieces(emptyList()) }
        binding.tvSave.setOnClickListener {
            if (pieces.isEmpty()) {
                toast("请先选择图片")
                return@setOnClickListener
            }
            progressDialog.show()
            savePiece(0)
        }
        showPieces(emptyList())
    }

    private fun pickImage() {
        PickPhotoUtils.pickPhoto(this, 1, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // An empty result gives a null path, which fails the decode.
                val bitmap = decodeImageFile(PickPhotoUtils.getPickPhotoPath(result?.firstOrNull()), 3072)
                if (bitmap == null) {
                    toast("图片地址为空")
                    return
                }
                val list = slice(bitmap)
                if (list.isEmpty()) {
                    toast("图片太小")
                    return
                }
                showPieces(list)
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Centre-crops to a square and cuts it 3x3, left to right, then top to bottom.
     */
    private fun slice(bitmap: Bitmap): List<Bitmap> {
        // Example: 1000x800 gives side 266, so the 798 px square starts at left 101 and top 1;
        // tile i sits at column i % 3, row i / 3. A shorter edge under 3 px gives side 0 and no
        // tiles.
        val side = min(bitmap.width, bitmap.height) / 3
        if (side < 1) return emptyList()
        val left = (bitmap.width - side * 3) / 2
        val top = (bitmap.height - side * 3) / 2
        return (0 until 9).map { i ->
            Bitmap.createBitmap(bitmap, left + i % 3 * side, top + i / 3 * side, side, side)
        }
    }

    private fun showPieces(list: List<Bitmap>) {
        pieces = list
        // getOrNull clears the views beyond the list, so an empty list blanks all nine.
        imageViews.forEachIndexed { i, iv -> iv.setImageBitmap(list.getOrNull(i)) }
        binding.layoutImages.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Saves one piece after another, so the album gets them in grid order.
     */
    private fun savePiece(index: Int) {
        // Runs only after the last tile, so the export is counted only when every tile has been
        // saved.
        if (index >= pieces.size) {
            progressDialog.dismiss()
            toast("已按顺序保存到相册")
            CommonHttpUtil.countExportCutPic()
            return
        }
        Tools.saveBitmapToAlbum(binding.root, pieces[index], object : Tools.FileDealCallback {
            override fun onSuccess(filePath: String?) {
                // The next save starts only after this one succeeds; an error stops the chain and
                // leaves the earlier tiles in the album.
                savePiece(index + 1)
            }

            override fun onError(message: String?) {
                progressDialog.dismiss()
                toast(message ?: "保存失败！")
            }
        })
    }
}
