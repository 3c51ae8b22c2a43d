/*
 * Shows a detail screen for the chat peer that is passed in as the screen argument, and wires its
 * actions. onCreate fills the avatar, name and call switch from that PeerInfo, styles the rows,
 * and gives each tappable view its own numbered ChatDetailClickListener. Two view-model streams
 * drive the rest: success closes the screen, and message dismisses statusHolder and hands the
 * message content to ChatDetailResultCallback. Toggling the switch sends the peer id and the new
 * state to the view model through setCallable.
 */
package me.melsavex.app.ui.chatdetail

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import app.chatdetail.actions.ChatDetailClickListener
import app.chatdetail.actions.ChatDetailDialogAction
import app.chatdetail.actions.ChatDetailResultCallback
import app.chatdetail.actions.ChatDetailViewModel
import app.chatdetail.actions.PeerInfo
import app.chatdetail.actions.setCallable
import com.bumptech.glide.Glide
import app.databinding.ListBinding
import app.dialog.ConfirmDialog
import app.util.loadImage
import app.util.onClick
import extensions.setRoundBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.melsavex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.setStatusBarColor
import app.util.Event

class ChatDetailActivity : BaseActivity() {

    private lateinit var binding: ListBinding
    private val viewModel by viewModel<ChatDetailViewModel>()
    /**
     * Lazy because resources can only be read once the activity is attached, so the pixel size is
     * looked up on first use and then reused.
     */
    private val cornerRadius by lazy {
        resources.getDimensionPixelSize(me.melsavex.app.R.dimen._10ssp)
    }

    private val cornerRadiusLarge by lazy {
        resources.getDimensionPixelSize(me.melsavex.app.R.dimen._15sdp)
    }

    /**
     * The dialog that is open while an action waits for a reply; the message observer dismisses
     * it, and the null-safe call skips this when no dialog was shown.
     */
    var statusHolder: ConfirmDialog? = null
    var selectedIndex = -1

    /** The report reasons the report sheet lists (ChatDetailDialogAction code 3). */
    val cornerRadiusAltLazy = lazy { @Suppress("UNCHECKED_CAST") (ChatDetailDialogAction(this, 3).invoke() as List<Any>) }

    /**
     * Exposes the private delegate; Java callers see this method as requireViewModel.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): ChatDetailViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.black_80))
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This gray replaces the black set above, so gray is the status bar color the screen
        // keeps.
        setStatusBarColor(ContextCompat.getColor(this, R.color.gray_f5))
        viewModel.success.observe(this) {
            // Runs as a lifecycleScope coroutine, so it is cancelled if the activity is destroyed
            // before it runs.
            lifecycleScope.launch(Dispatchers.Main) {
                this@ChatDetailActivity.finish()
            }
        }
        viewModel.message.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                statusHolder?.dismiss()
                // The emitted value must be an Event, or the cast throws ClassCastException;
                // callback code 1 receives its content.
                ChatDetailResultCallback(this@ChatDetailActivity, 1).invoke((it as Event<*>).peekContent())
            }
        }
        binding.apply {
            tvViewProfile.setRoundBackground(
                cornerRadius = 100f,
                solidColor = ContextCompat.getColor(this@ChatDetailActivity, R.color.very_light_pink_80)
            )
            llAcceptCall.setRoundBackground(
                cornerRadius = cornerRadius.toFloat(),
                solidColor = ContextCompat.getColor(this@ChatDetailActivity, R.color.white_full)
            )
            llAction.setRoundBackground(
                cornerRadius = cornerRadius.toFloat(),
                solidColor = ContextCompat.getColor(this@ChatDetailActivity, R.color.white_full)
            )

            // With no PeerInfo argument the avatar, name and switch keep their layout defaults.
            getScreen<PeerInfo?>()?.let {
                imgAvatar.loadImage(Glide.with(this@ChatDetailActivity), it.avatar.orEmpty())
                tvName.text = it.name
                // The switch is set here, before its listener is attached below, so showing the
                // initial state never calls setCallable.
                swCall.isChecked = it.isGroup
            }
            tvDeleteConv.onClick(ChatDetailClickListener(this@ChatDetailActivity, 0))
            tvReport.onClick(ChatDetailClickListener(this@ChatDetailActivity, 1))
            tvBlock.onClick(ChatDetailClickListener(this@ChatDetailActivity, 2))
            imgBack.onClick(ChatDetailClickListener(this@ChatDetailActivity, 3))
            tvViewProfile.onClick(ChatDetailClickListener(this@ChatDetailActivity, 4))
            // The peer is read again on each toggle; with no peer argument the change stays local
            // and nothing is sent.
            swCall.setOnCheckedChangeListener { buttonView, isChecked ->
                getScreen<PeerInfo?>()?.let { viewModel.setCallable(it.peerId, isChecked) }
            }
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
