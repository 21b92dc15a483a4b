/*
 * Robolectric tests of the image tools: the photo tools list, cut-out import and editor, mosaic,
 * nine-grid slicing and puzzle templates. Native graphics mode makes bitmaps and canvases really
 * draw, so pixels can be compared. png generates test pictures, pick answers the picker an
 * activity started for result with that file's Uri, and touch sends raw MotionEvents to drawing
 * views. tool reaches a screen through the signed-in Home toolbox, while host gives a bare
 * Activity for the static entry points. Saves are checked by the toast text, by a server export
 * counter, and by albumEntries, which counts the inserts the shadow content resolver recorded.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.Paid
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.adapter.PaintStyleAdapter
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MattingEditActivity
import com.briviza.ttwa.activity.MattingImportActivity
import com.briviza.ttwa.activity.MosaicActivity
import com.briviza.ttwa.activity.NineSlicerActivity
import com.briviza.ttwa.activity.PhotoEditActivity
import com.briviza.ttwa.activity.PuzzleDetailActivity
import com.briviza.ttwa.activity.PuzzleListActivity
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.fragment.PuzzleChildFragment
import com.briviza.ttwa.views.sticker.StickerView
import com.yalantis.ucrop.UCropActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Image tools hub, cut-out import, cut-out editor, mosaic and nine-grid, puzzles. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageToolsTest : ScreenTest() {

    /** A PNG on a white ground with a 1px black/red checker square in the middle. */
    private fun png(ctx: Context, w: Int, h: Int): File {
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h) for (x in 0 until w) {
            // The checker fills the middle half on each axis. For a 60x60 picture that is x and y
            // from 15 to 44. Everything else is white.
            val inside = x in w / 4 until w * 3 / 4 && y in h / 4 until h * 3 / 4
            // Inside the square, a pixel is black when x+y is even and red when it is odd, so
            // neighbouring pixels always differ.
            bm.setPixel(x, y, if (!inside) Color.WHITE else if ((x + y) % 2 == 0) Color.BLACK else Color.RED)
        }
        // The size and nanoTime in the name keep several pictures in one test from overwriting
        // each other. PNG is lossless, so the quality value of 100 has no effect.
        return File(ctx.cacheDir, "test_${w}x${h}_${System.nanoTime()}.png").apply { outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Answers the system photo picker [activity] started with [file]. */
    private fun pick(activity: Activity, file: File) {
        val sa = shadowOf(activity)
        // Only a start-for-result counts as a picker. Without one, the test fails here with a
        // clear message.
        val req = sa.nextStartedActivityForResult ?: throw AssertionError("no picker started")
        // The same request is also queued as a plain start. Popping it here keeps the picker from
        // being taken as the screen the test expects next.
        sa.nextStartedActivity
        sa.receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /**
     * Unlike clickText's search, any view that is not VISIBLE is pruned along with its whole
     * subtree. The text must match exactly, and the first hit in child order is returned.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The list item (child of a RecyclerView) showing [text]. */
    private fun item(root: View, text: String): View {
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // The text must sit inside a RecyclerView row. If it does not, the climb reaches the
        // window root, whose parent is not a View, and the cast fails.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Home toolbox entry [name] (signed in), following the screen it opens. */
    private fun <A : Activity> tool(name: String, cls: Class<A>): A {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Here the sign-in happens after MainActivity is built. The wait that follows gives the
        // toolbox time to show the entry.
        login(main)
        waitUntil("toolbox") { find(main.window.decorView, name) != null }
        item(main.window.decorView, name).performClick()
        return next(main, cls)
    }

    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * This counts every insert recorded by the shadow resolver since the test began. Callers
     * compare it with an exact number or with a count taken before.
     */
    private fun albumEntries(ctx: Context) = shadowOf(ctx.contentResolver).insertStatements.size

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private fun render(v: View) = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Down time and event time are the same, and metaState is 0. DOWN, MOVE and UP calls with
        // these coordinates build a stroke or a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun photoToolsListOpensEachTool() {
        val photo = tool("图片处理", PhotoEditActivity::class.java)
        waitUntil("tool list") { photo.texts().containsAll(listOf("一键抠图", "马赛克", "九宫格切图")) }
        val root = photo.window.decorView
        item(root, "一键抠图").performClick()
        // Each click's intent is popped right after the click, so every check sees only its own
        // screen.
        assertEquals(MattingImportActivity::class.java.name, shadowOf(photo).nextStartedActivity.component?.className)
        item(root, "九宫格切图").performClick()
        assertEquals(NineSlicerActivity::class.java.name, shadowOf(photo).nextStartedActivity.component?.className)
        // The mosaic entry first asks for a picture. The picked file's path is then passed on as
        // the image_path extra.
        item(root, "马赛克").performClick()
        val image = png(photo, 60, 60)
        pick(photo, image)
        val mosaic = next(photo, MosaicActivity::class.java)
        assertEquals(image.path, mosaic.intent.getStringExtra("image_path"))
    }

    @Test
    fun mattingGatesNonVipThenUploadsCutsOutAndOpensEditor() {
        server.setMattingLevel(1)
        val photo = tool("图片处理", PhotoEditActivity::class.java)
        waitUntil("tool list") { photo.texts().contains("一键抠图") }
        item(photo.window.decorView, "一键抠图").performClick()
        val matting = next(photo, MattingImportActivity::class.java)
        val import = matting.findViewById<View>(R.id.import_tv)
        // Import is clicked only after the progress dialog closes, so the click is not lost while
        // the screen is still loading.
        waitUntil("config") { !matting.progressDialog.isShowing }
        import.performClick()
        // Without VIP, import leads to the purchase screen and no picker opens.
        assertEquals(BuyVipActivity::class.java.name, shadowOf(matting).nextStartedActivity.component?.className)

        Paid.vip(server, "13800000000")
        // Signing in again after the VIP grant lets this screen see the new level before import is
        // tried again.
        login(matting)
        import.performClick()
        pick(matting, png(matting, 80, 60))
        // Uploading and cutting out on the server may take some time, so this wait allows 20
        // seconds.
        waitUntil("cut-out editor", 20_000) { shadowOf(matting).peekNextStartedActivity() != null }
        val edit = next(matting, MattingEditActivity::class.java)
        val cut = BitmapFactory.decodeFile(edit.intent.getStringExtra(MattingEditActivity.MATTED_PHOTO_PATH))
        assertEquals(80, cut.width)
        // In the 80x60 input, the checker covers x 20 to 59 and y 15 to 44. So (0,0) is background
        // and must be fully transparent, while (40,30) lies in the kept square and must be fully
        // opaque.
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)))
        assertEquals(255, Color.alpha(cut.getPixel(40, 30)))
    }

    @Test
    fun mattingUploadWithoutSessionReportsAndStays() {
        // The screen is opened directly, with no sign-in, so the upload has no session.
        val matting = Robolectric.buildActivity(MattingImportActivity::class.java).setup().get()
        waitUntil("config") { !matting.progressDialog.isShowing }
        matting.findViewById<View>(R.id.import_tv).performClick()
        pick(matting, png(matting, 40, 40))
        waitUntil("upload refused") { !matting.progressDialog.isShowing }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(matting).nextStartedActivity)
    }

    @Test
    fun mattingEditorBackgroundsPagingAndSave() {
        val h = host()
        MattingEditActivity.open(h, png(h, 60, 80).path, png(h, 60, 80).path)
        val edit = next(h, MattingEditActivity::class.java)
        val bg = edit.findViewById<ImageView>(R.id.iv_bg)
        val styles = edit.findViewById<RecyclerView>(R.id.recyclerContent)
        // The later waits read this list as pages and categories load into the adapter.
        val loaded = (styles.adapter as PaintStyleAdapter).data
        edit.findViewById<View>(R.id.matting_photo_iv).performClick()
        // The first page holds 10 backgrounds. Scrolling to the last row brings the second page,
        // which adds one more.
        waitUntil("first page") { loaded.size == 10 }
        styles.scrollToPosition(styles.adapter!!.itemCount - 1)
        waitUntil("second page") { loaded.size == 11 }

        item(edit.window.decorView, "风景").performClick()
        // Choosing the 风景 category replaces the list with its single background, 海滩.
        waitUntil("landscape list") { loaded.map { it.name } == listOf("海滩") }
        idle()
        styles.getChildAt(0).performClick()
        waitUntil("server background") { bg.drawable is BitmapDrawable }

        edit.findViewById<View>(R.id.matting_transparent_iv).performClick()
        // Both the transparent choice and the original choice clear the background drawable.
        assertNull(bg.drawable)
        edit.findViewById<View>(R.id.matting_color_iv).performClick()
        // The colour picker is looked up in the window's decor view. The choice applies only after
        // confirm_tv is tapped.
        val pop = edit.window.decorView
        pop.findViewById<View>(R.id.default_color_red).performClick()
        pop.findViewById<View>(R.id.confirm_tv).performClick()
        assertEquals(Color.RED, (bg.drawable as ColorDrawable).color)
        edit.findViewById<View>(R.id.matting_custom_iv).performClick()
        pick(edit, png(edit, 30, 30))
        // A picked custom background is shown as a bitmap. Its width of 30 matches the picked
        // 30x30 file.
        assertEquals(30, (bg.drawable as BitmapDrawable).bitmap.width)
        edit.findViewById<View>(R.id.matting_original_iv).performClick()
        assertNull(bg.drawable)

        edit.findViewById<View>(R.id.tv_save).performClick()
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存成功！" && server.counter("matting_export") == 1 }
        assertEquals(1, albumEntries(edit))
    }

    @Test
    fun mosaicStrokeUndoRedoAndSave() {
        val h = host()
        MosaicActivity.enter(h, png(h, 200, 200).path)
        val mosaic = next(h, MosaicActivity::class.java)
        // The wait gives the editor time to lay out its drawing view, so render has a real width
        // and height.
        idle(300)
        val canvas = mosaic.findViewById<FrameLayout>(R.id.containerLayout).getChildAt(0)
        val undo = mosaic.findViewById<View>(R.id.undo_iv)
        val redo = mosaic.findViewById<View>(R.id.redo_iv)
        val before = render(canvas)
        // Undo starts disabled because no stroke exists yet.
        assertFalse(undo.isEnabled)
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        touch(canvas, MotionEvent.ACTION_DOWN, cx - 40, cy)
        // The stroke crosses the centre horizontally, from 40 px left of it to 40 px right.
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 40, cy)
        touch(canvas, MotionEvent.ACTION_UP, cx + 40, cy)
        val painted = render(canvas)
        assertFalse(painted.sameAs(before))
        assertTrue(undo.isEnabled && !redo.isEnabled)

        undo.performClick()
        // Undo must restore the exact earlier pixels, and redo must bring back the painted result
        // pixel for pixel.
        assertTrue(render(canvas).sameAs(before))
        assertTrue(redo.isEnabled && !undo.isEnabled)
        redo.performClick()
        assertTrue(render(canvas).sameAs(painted))

        mosaic.findViewById<View>(R.id.tv_save).performClick()
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存成功！" && server.counter("mosaic_export") == 1 }
        assertEquals(1, albumEntries(mosaic))
    }

    @Test
    fun nineSlicerCutsNineSquaresAndSavesThemInOrder() {
        val nine = Robolectric.buildActivity(NineSlicerActivity::class.java).setup().get()
        nine.findViewById<View>(R.id.tv_save).performClick()
        // Saving before any picture is chosen only shows a prompt.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast())
        nine.findViewById<View>(R.id.select_tv).performClick()
        pick(nine, png(nine, 2, 2))
        // A 2x2 picture is refused as too small.
        assertEquals("图片太小", ShadowToast.getTextOfLatestToast())

        nine.findViewById<View>(R.id.select_tv).performClick()
        pick(nine, png(nine, 300, 200))
        assertEquals(View.VISIBLE, nine.findViewById<View>(R.id.layout_images).visibility)
        val ids = listOf(R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.iv_image5,
            R.id.iv_image6, R.id.iv_image7, R.id.iv_image8, R.id.iv_image9)
        // For 300x200, every tile is 66 px wide. That matches cutting squares from the shorter
        // side: 200 / 3 = 66 in integer division.
        ids.forEach { assertEquals(66, (nine.findViewById<ImageView>(it).drawable as BitmapDrawable).bitmap.width) }

        nine.findViewById<View>(R.id.tv_save).performClick()
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "已按顺序保存到相册" && server.counter("cut_pic_export") == 1 }
        // One save inserts nine album entries, one for each tile.
        assertEquals(9, albumEntries(nine))
    }

    private fun puzzleFragment(list: PuzzleListActivity, typeId: String): RecyclerView {
        val f = list.supportFragmentManager.fragments.filterIsInstance<PuzzleChildFragment>()
            .first { it.arguments?.getString("params_id") == typeId }
        return f.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun puzzleListTypesPagingCopyAndOpen() {
        val list = tool("朋友圈拼图", PuzzleListActivity::class.java)
        waitUntil("types and first page") { list.texts().containsAll(listOf("九宫格", "长图", "九宫格拼图模板")) }
        val grid = puzzleFragment(list, "1")
        // Scrolling to the end loads the second page, whose names run up to 双图拼图模板10.
        grid.scrollToPosition(grid.adapter!!.itemCount - 1)
        waitUntil("second page") { texts(grid).contains("双图拼图模板10") }

        find(list.window.decorView, "长图")!!.performClick()
        waitUntil("long type") { texts(puzzleFragment(list, "2")).contains("三图长拼") }
        val long = item(puzzleFragment(list, "2"), "三图长拼")
        // A long press copies the template name to the clipboard and shows a toast. A plain click
        // opens the editor.
        long.performLongClick()
        assertEquals("文案内容已复制", ShadowToast.getTextOfLatestToast())
        assertEquals("三图长拼", (list.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        long.performClick()
        val detail = next(list, PuzzleDetailActivity::class.java)
        // The frame holds the slot views plus two more children: the frame picture and, last, the
        // watermark. Subtracting 2 leaves 3 slots for this template.
        assertEquals(3, (detail.findViewById<FrameLayout>(R.id.containerLayout).getChildAt(0) as ViewGroup).childCount - 2)
    }

    /** Puts a photo of [color] into slot [i]: the slot's sticker corner opens the picker, then the crop. */
    private fun fillSlot(detail: PuzzleDetailActivity, i: Int, color: Int) {
        val container = detail.findViewById<FrameLayout>(R.id.containerLayout)
        val slot = (container.getChildAt(0) as ViewGroup).getChildAt(i) as ImageView
        slot.performClick()
        // Container child 0 is the frame, so slot i's sticker layer is child 1+i. It becomes
        // visible once the slot is clicked.
        val sticker = container.getChildAt(1 + i) as StickerView
        assertEquals(View.VISIBLE, sticker.visibility)
        // The first two values are the x and y of the corner that is tapped. A down then up on
        // that corner opens the picker.
        val corner = sticker.currentSticker!!.corners()
        touch(sticker, MotionEvent.ACTION_DOWN, corner[0], corner[1])
        touch(sticker, MotionEvent.ACTION_UP, corner[0], corner[1])
        val photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        pick(detail, File(detail.cacheDir, "slot$i.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } })
        val crop = shadowOf(detail).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // The crop screen is run for real with the request's intent. Its result code and data are
        // then handed back as the result the editor receives.
        shadowOf(detail).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitUntil("photo in slot $i") { slot.drawable is BitmapDrawable }
    }

    /** Exports the puzzle and asserts the saved picture shows each slot's photo colour (template 1: 900 wide, slots of 300 on the diagonal). */
    private fun exportShowsPhotos(detail: PuzzleDetailActivity, colors: List<Int>) {
        val entries = albumEntries(detail)
        val export = detail.findViewById<View>(R.id.export_tv)
        export.performClick()
        // The save counts as finished only when all three hold: one more album entry, export
        // enabled again, and the saved message shown.
        waitUntil("saved") { albumEntries(detail) == entries + 1 && export.isEnabled && detail.texts().contains("图片已保存到相册") }
        // The last row of the images table is the picture this export just saved.
        val uri = detail.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
            .use { it.moveToLast(); ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) }
        val saved = detail.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        colors.forEachIndexed { i, color ->
            val at = (300 * i + 45) * saved.width / 900
            val px = saved.getPixel(at, at)
            // Each channel may differ by up to 39, so scaling or blending near the sample point
            // does not fail the check.
            assertTrue("slot $i shows #${Integer.toHexString(px)}", listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(px) - it(color)) < 40 })
        }
    }

    @Test
    fun puzzleEditorFillsSlotsWatermarkForNonVipAndSaves() {
        val list = tool("朋友圈拼图", PuzzleListActivity::class.java)
        waitUntil("first page") { list.texts().contains("九宫格拼图模板") }
        item(list.window.decorView, "九宫格拼图模板").performClick()
        val detail = next(list, PuzzleDetailActivity::class.java)
        idle(300)
        val frame = detail.findViewById<FrameLayout>(R.id.containerLayout).getChildAt(0) as ViewGroup
        val watermark = frame.getChildAt(frame.childCount - 1)
        // Without VIP, both the pay prompt and the watermark (the frame's last child) are shown.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.pay_tv).visibility)
        assertEquals(View.VISIBLE, watermark.visibility)
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)
        colors.forEachIndexed { i, c -> fillSlot(detail, i, c) }
        // Frame child 3, the frame picture that follows the three slots, must have loaded before
        // export.
        waitUntil("frame picture") { (frame.getChildAt(3) as ImageView).drawable != null }
        exportShowsPhotos(detail, colors)

        Paid.vip(server, "13800000000")
        login(detail)
        // The event makes the open editor re-check the user, so the pay prompt and watermark hide
        // without leaving the screen.
        EventBus.getDefault().post(RefreshUserInfoEvent(true))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.pay_tv).visibility)
        assertEquals(View.GONE, watermark.visibility)
        exportShowsPhotos(detail, colors)
        // 确定 is the confirm on the saved message. Tapping it finishes the editor.
        find(detail.window.decorView, "确定")!!.performClick()
        assertTrue(detail.isFinishing)
    }
}
