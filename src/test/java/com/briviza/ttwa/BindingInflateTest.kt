/*
 * Checks one generated view binding end to end under a plain Application. The message-row binding
 * inflates under AppTheme, and its fields must be the same view instances that findViewById
 * returns. Text set through the binding must read back, and the layout, id and style constants
 * must resolve to the expected resource names.
 */
package com.briviza.ttwa

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.briviza.ttwa.databinding.ItemMessageLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The resource pipeline on first-commit code: a committed binding class inflates the layout
 * written for it, finds every view, and the ids it uses are the ones pinned in R.java.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun messageItemInflatesWithPinnedIds() {
        // Wrapping the application in AppTheme lets theme attributes that the layout refers to
        // resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ItemMessageLayoutBinding.inflate(LayoutInflater.from(context))

        // assertSame, not assertEquals: the binding field must be the very instance in the
        // inflated tree.
        assertSame(binding.titleTv, binding.root.findViewById(R.id.title_tv))
        assertSame(binding.unreadView, binding.root.findViewById(R.id.unread_view))
        assertEquals(View.VISIBLE, binding.dateTv.visibility)
        binding.contentTv.text = "感谢您的反馈"
        assertEquals("感谢您的反馈", binding.contentTv.text.toString())

        val res = context.resources
        // getResourceName ties each R constant to its package, type and entry name, so a constant
        // that points at another resource fails here.
        assertEquals("com.briviza.ttwa:layout/item_message_layout", res.getResourceName(R.layout.item_message_layout))
        assertEquals("com.briviza.ttwa:id/unread_view", res.getResourceName(R.id.unread_view))
        assertEquals("com.briviza.ttwa:style/AppTheme", res.getResourceName(R.style.AppTheme))
    }
}
