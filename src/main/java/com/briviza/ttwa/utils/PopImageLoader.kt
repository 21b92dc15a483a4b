/*
 * Feeds images to the XPopup image viewer through Glide. A String URL is wrapped in a GlideUrl
 * that carries a shared Referer header, and any other model goes to Glide unchanged. loadSnapshot
 * fills the supplied view, loadImage builds a new PhotoView for each page, and getImageFile
 * downloads into Glide's cache and blocks until done.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lxj.xpopup.photoview.PhotoView
import java.io.File

class PopImageLoader : XPopupImageLoader {
    /**
     * Built once per loader; the lambda returns a fresh map with the same Referer on every
     * request.
     */
    private val headers = Headers{
        hashMapOf(
            "Referer" to "cdn.example"
        )
    }
    override fun loadSnapshot(
        url: Any,
        snapshot: PhotoView,
        srcView: ImageView?
    ) {
        if (url is String) {
            // SIZE_ORIGINAL keeps full resolution so zooming in the viewer stays sharp.
            Glide.with(snapshot).load(GlideUrl(url, headers)).apply(
                RequestOptions().override(
                    Target.SIZE_ORIGINAL
                )
            ).into(
                snapshot
            )
        } else {
            Glide.with(snapshot).load(url).apply(
                RequestOptions().override(
                    Target.SIZE_ORIGINAL
                )
            ).into(
                snapshot
            )
        }
    }

    override fun loadImage(
        position: Int,
        url: Any,
        popupView: ImageViewerPopupView,
        snapshot: PhotoView,
        progressBar: ProgressBar
    ): View {
        val photoView = PhotoView(popupView.context)
        if (url is String) {
            // The request follows the snapshot's lifecycle but draws into the new photoView that
            // the viewer shows.
            Glide.with(snapshot).load(GlideUrl(url, headers))
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(photoView)
        } else {
            Glide.with(snapshot).load(url).apply(
                RequestOptions().override(
                    Target.SIZE_ORIGINAL
                )
            ).into(photoView)
        }
        return photoView
    }


    override fun getImageFile(
        context: Context,
        uri: Any
    ): File? {
        var file: File? = null
        try {
            if (uri is String) {
                // submit().get() blocks the calling thread until the download ends, so this must
                // run off the main thread.
                file = Glide.with(context).downloadOnly().load(GlideUrl(uri, headers)).submit().get()
            } else {
                file = Glide.with(context).downloadOnly().load(uri).submit().get()
            }
        } catch (e: Exception) {
            // Any failure, including a failed download, leaves file null for the caller.
            e.printStackTrace()
        }
        return file
    }
}
