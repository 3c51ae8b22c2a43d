/*
 * Checks both kinds of generated binding under Robolectric. A data binding is inflated through
 * DataBindingUtil and cast to its layout's class. A view binding is bound over a hand-built row
 * that lacks a required child.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.imageview.ShapeableImageView
import me.melsavex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingTest {

    /**
     * The theme is set on the application context before either test inflates, so inflation
     * resolves theme attributes against the app theme.
     */
    private val context = RuntimeEnvironment.getApplication().also { it.setTheme(R.style.AppTheme) }

    /** DataBindingUtil finds the app's mapper by the layout, which builds the binding over its views. */
    @Test
    fun dataBindingInflatesTheLayoutIntoItsBinding() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.item_block_contact, null, false
        )

        val contact = binding as ItemBlockContactBinding
        assertEquals(R.id.img_avatar, contact.avatarImage.id)
        assertEquals(R.id.text_name, contact.nameText.id)
        // getBinding on the root returns the same object, which shows the binding was attached to
        // its root view when it was inflated.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
    }

    /** A view binding stops at the first child it cannot find and names it. */
    @Test
    fun viewBindingReportsTheFirstMissingView() {
        val row = FrameLayout(context)
        // Only img_active is present. Binding therefore fails, and the asserted message names
        // img_avatar as the first required view it could not find.
        row.addView(ShapeableImageView(context).apply { id = R.id.img_active })

        val error = runCatching { ConversationRowBinding.bind(row) }.exceptionOrNull()

        assertTrue(error is NullPointerException)
        assertEquals("Missing required view with ID: me.melsavex.app:id/img_avatar", error!!.message)
    }
}
