/*
 * Shows the match screen: onCreate binds eighteen child views and the MotionLayout root, starts
 * shake, Lottie and path animations sized from the screen, then fills the avatars and match
 * percentage. Data comes from intent extras when the mate uid, name, avatar and user avatar are
 * all present; otherwise a non-empty id from private preferences triggers a view-model refresh
 * with MateUserActionLambda. The stored id is cleared on each completed onCreate, and
 * mateViewModel exposes the view model to click listeners.
 */
package me.melsavex.app.ui.mate

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Path
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import com.airbnb.lottie.LottieAnimationView
import app.databinding.MainScreenBinding
import app.explore.ButtonClickListener
import io.github.florent37.shapeofview.shapes.CircleView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import listeners.ClearClickListener
import app.mate.MateUserActionLambda
import app.mate.MateViewModel
import me.melsavex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import views.ViewFinder

class MateActivity : AppCompatActivity() {
    companion object {
        const val ZERO = 0
    }
    private lateinit var binding: MainScreenBinding
    private val viewModel: MateViewModel by viewModel()
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Taken from the USE_COIN extra in onCreate, false when the extra or the whole bundle is
     * missing.
     */
    private var useCoin = false
    /**
     * Needs binding, so it may only run after onCreate has bound the views. showDemo only swaps
     * the subtitle; with false, as onCreate passes, the layout's own subtitle stays.
     */
    fun showMatch(uid: String, name: String, avatar: String, female_avatar: String, percent: String?, showDemo: Boolean) {
        if (showDemo) {
            binding.subtitleView.text = getString(R.string.you_have_just_been_paired_up)
        }
        Glide.with(this).load(female_avatar).transform(CircleCrop()).into(binding.tabLayout as ImageView)
        Glide.with(this)
            .load(avatar)
            .transform(CircleCrop())
            .into(binding.badgeView)
        // Null or empty gives " 99%", while "87" gives " 87%".
        binding.counterView.text = percent?.takeIf { it.isNotEmpty() }?.let { " $it%" } ?: " 99%"
        binding.avatarImage.setOnClickListener(ClearClickListener(this, 24))
        (binding.header as View).setOnClickListener(ButtonClickListener(1, this, uid, name, avatar))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_mate, null, false)
        // missingId tracks the id being looked up, so any failed lookup exits via return@run to
        // the throw at the end naming that resource.
        var missingId = R.id.asdas
        run {
            val asdas = ViewFinder.findChildViewById(R.id.asdas, view) as TextView? ?: return@run
            missingId = R.id.btn_chat_now
            val btnChatNow = ViewFinder.findChildViewById(R.id.btn_chat_now, view) ?: return@run
            missingId = R.id.btnClose
            val btnClose = ViewFinder.findChildViewById(R.id.btnClose, view) as ImageView? ?: return@run
            missingId = R.id.centerHeartImage
            val centerHeartImage = ViewFinder.findChildViewById(R.id.centerHeartImage, view) as LottieAnimationView? ?: return@run
            missingId = R.id.chatNowText
            val chatNowText = ViewFinder.findChildViewById(R.id.chatNowText, view) as TextView? ?: return@run
            missingId = R.id.cloudHearImage
            val cloudHearImage = ViewFinder.findChildViewById(R.id.cloudHearImage, view) as ImageView? ?: return@run
            missingId = R.id.footerContainer
            val footerContainer = ViewFinder.findChildViewById(R.id.footerContainer, view) as ConstraintLayout? ?: return@run
            missingId = R.id.hulloImage
            val hulloImage = ViewFinder.findChildViewById(R.id.hulloImage, view) as LinearLayout? ?: return@run
            missingId = R.id.ifvFemale
            val ifvFemale = ViewFinder.findChildViewById(R.id.ifvFemale, view) as ImageView? ?: return@run
            missingId = R.id.ifvMale
            val ifvMale = ViewFinder.findChildViewById(R.id.ifvMale, view) as ImageView? ?: return@run
            missingId = R.id.layout_female
            val layoutFemale = ViewFinder.findChildViewById(R.id.layout_female, view) as CircleView? ?: return@run
            missingId = R.id.layout_male
            val layoutMale = ViewFinder.findChildViewById(R.id.layout_male, view) as CircleView? ?: return@run
            missingId = R.id.leftHeartImage
            val leftHeartImage = ViewFinder.findChildViewById(R.id.leftHeartImage, view) as ImageView? ?: return@run
            missingId = R.id.percentageText
            val percentageText = ViewFinder.findChildViewById(R.id.percentageText, view) as TextView? ?: return@run
            missingId = R.id.rightHeartImage
            val rightHeartImage = ViewFinder.findChildViewById(R.id.rightHeartImage, view) as ImageView? ?: return@run
            missingId = R.id.text
            val text = ViewFinder.findChildViewById(R.id.text, view) as LinearLayout? ?: return@run
            missingId = R.id.textContainer
            val textContainer = ViewFinder.findChildViewById(R.id.textContainer, view) as LinearLayout? ?: return@run
            missingId = R.id.thumbnailContainer
            val thumbnailContainer = ViewFinder.findChildViewById(R.id.thumbnailContainer, view) as ConstraintLayout? ?: return@run
            // The root must be a MotionLayout, or this cast throws ClassCastException.
            val root = view as MotionLayout
            binding = MainScreenBinding(
                root, asdas, btnChatNow, btnClose, centerHeartImage, chatNowText, cloudHearImage,
                footerContainer, hulloImage, ifvFemale, ifvMale, layoutFemale, layoutMale,
                leftHeartImage, percentageText, rightHeartImage, text, textContainer, thumbnailContainer,
            )
            setContentView(root)
            sharedPreferences = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            // Each loadAnimation call returns a new instance, so the two views do not share one
            // animation object.
            binding.separatorOne.setAnimation(AnimationUtils.loadAnimation(this, R.anim.heart_shake))
            binding.separatorTwo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.heart_shake))
            // Lấy kích thước màn hình
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            // Tính toán kích thước các view dựa trên phần trăm kích thước màn hình
            val heartViewSize = (screenWidth * 0.6).toInt() // Kích thước chiều rộng và chiều cao của heartView
            val circleViewSize = (0.5 * screenWidth).toInt() // Kích thước đường kính của các circle view
            val pathWidth = screenWidth * 0.9f // Chiều rộng đường cong cho các animation
            val animationDistance = screenHeight * 0.093f // Khoảng cách dịch chuyển cho hiệu ứng
            val pathRadius = screenHeight * 0.5f // Bán kính đường cong cho các animation
            // Cập nhật layout params cho heartView
            val heartLayoutParams = ConstraintParams(heartViewSize, heartViewSize).apply {
                // A parent id of 0 on both top and bottom centers the heart vertically in the
                // parent.
                topToTop = 0
                bottomToBottom = 0
            }
            binding.overlay.layoutParams = heartLayoutParams
            with(binding.overlay as LottieAnimationView) {
                playAnimation()
            }
            // Cập nhật kích thước các view tròn
            val circleParams = LinearLayout.LayoutParams(circleViewSize, circleViewSize)
            // Both circles get the same size but separate params objects.
            binding.dividerTop.layoutParams = circleParams
            binding.dividerBottom.layoutParams = LinearLayout.LayoutParams(circleViewSize, circleViewSize)
            // Hiệu ứng di chuyển heartView
            ObjectAnimator.ofFloat(binding.overlay, "translationY", animationDistance).apply {
                duration = 2500
                start()
            }
            // Hiệu ứng cho các view tròn
            val pathTop = Path().apply {
                // Start angle 270 is the top of the oval and the sweep runs 180 degrees clockwise,
                // so the path is the oval's right half, begun with a move rather than a line from
                // the origin; for a 972 x 516 box it goes from (486, 0) through (972, 258) to
                // (486, 516).
                arcTo(0f, 0f, pathWidth, pathRadius * 0.43f, 270f, 180f, true)
            }
            // Moves the view's X and Y, its top-left corner, along the path over 2 s.
            ObjectAnimator.ofFloat(binding.dividerTop, View.X, View.Y, pathTop).apply {
                duration = 2000
                start()
            }
            pathTop.close()
            val pathBottom = Path().apply {
                // -270 equals 90, the bottom of the oval, so this sweep traces its left half
                // upward; for a 194.4 x 1080 box it runs from (97.2, 1080) through (0, 540) to
                // (97.2, 0).
                arcTo(0f, 0f, pathWidth * 0.2f, pathRadius * 0.9f, -270f, 180f, true)
            }
            ObjectAnimator.ofFloat(binding.dividerBottom, View.X, View.Y, pathBottom).apply {
                duration = 2000
                start()
            }
            pathBottom.close()
            // Lấy dữ liệu từ intent
            val bundle = intent?.extras
            val firebaseId = bundle?.getString("mate_uid")
            val firebaseName = bundle?.getString("mate_name")
            val firebaseMaleAvatar = bundle?.getString("mate_avatar")
            val firebaseFemaleAvatar = bundle?.getString("user_avatar")
            val matchPercent = bundle?.getString("mate_percent")
            val changedValue = sharedPreferences.getString("firebase_id", "")
            useCoin = bundle?.getBoolean("USE_COIN", false) ?: false
            // Any of the four required extras missing, or no extras at all, falls back to the
            // stored id; the percent may be null, and showMatch then shows 99%.
            if (firebaseId == null || firebaseName == null || firebaseMaleAvatar == null || firebaseFemaleAvatar == null) {
                // The stored id, read with an empty default, is only refreshed when a non-empty
                // value was saved; otherwise the screen keeps its layout contents.
                if (changedValue!!.isNotEmpty()) {
                    viewModel.refreshMate(changedValue, MateUserActionLambda(this))
                }
            } else {
                showMatch(firebaseId, firebaseName, firebaseMaleAvatar, firebaseFemaleAvatar, matchPercent, false)
            }
            // Runs after either branch, so a later onCreate finds the id empty unless it is saved
            // again.
            sharedPreferences.edit { putString("firebase_id","") }
            return
        }
        // Reached only through return@run, when a view lookup found nothing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** The screen's view model, for its click listeners. */
    val mateViewModel: MateViewModel get() = viewModel
}
