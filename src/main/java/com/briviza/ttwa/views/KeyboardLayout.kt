package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * A FrameLayout that reports the soft keyboard opening and closing.
 *
 * On every layout pass of the window it compares the visible display frame with the height of the
 * root view. A gap of more than a quarter of the root height counts as a shown keyboard (the same
 * test as AndroidBug5497Workaround); a smaller gap is the navigation bar. The listener is called
 * only when the shown state or the keyboard height changes.
 */
class KeyboardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var keyboardListener: ((isShowing: Boolean, keyboardHeight: Int) -> Unit)? = null
    private val visibleFrame = Rect()

    var isKeyboardShowing = false
        private set
    var keyboardHeight = 0
        private set

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboard() }

    fun setKeyboardListener(listener: ((isShowing: Boolean, keyboardHeight: Int) -> Unit)?) {
        keyboardListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    private fun checkKeyboard() {
        val rootHeight = rootView.height
        if (rootHeight <= 0) return
        getWindowVisibleDisplayFrame(visibleFrame)
        val gap = rootHeight - visibleFrame.bottom
        val showing = gap > rootHeight / 4
        val height = if (showing) gap else 0
        if (showing == isKeyboardShowing && height == keyboardHeight) return
        isKeyboardShowing = showing
        keyboardHeight = height
        keyboardListener?.invoke(showing, height)
    }
}
