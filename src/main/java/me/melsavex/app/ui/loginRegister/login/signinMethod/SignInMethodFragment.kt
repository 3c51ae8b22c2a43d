/*
 * Shows the sign-in options and sends each chosen method to the login view model. onCreateView
 * inflates the binding and sets up the Facebook SDK and callback manager, which the Facebook
 * button registers against and onActivityResult feeds. onViewCreated observes loading through
 * viewLifecycleOwner, wires the click listeners, turns the annotated description string into
 * styled and clickable spans, and builds a Google client plus a result launcher whose ID token
 * goes to the view model's signInWithToken. It ends by calling showDialog and starting the view
 * model's login control with two callbacks.
 */
package me.melsavex.app.ui.loginRegister.login.signinMethod

import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import ui.base.BaseFragment
import app.call.ObserverAdapter
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.FragmentSignInMethodBinding
import listeners.FacebookLoginCallback
import app.signin.listeners.SignInClickListener
import app.signin.listeners.SignInMethodCallback
import app.login.LoginViewModel
import me.melsavex.app.R
import app.ui.helpers.AnnotationClickableSpan
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver

class SignInMethodFragment : BaseFragment<Any>() {
    lateinit var _binding: FragmentSignInMethodBinding
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in onViewCreated by registerForActivityResult, which is allowed only before the
     * fragment reaches STARTED; reading it earlier throws.
     */
    lateinit var signInLauncher: ActivityResultLauncher<Intent>
    /** The Google sign-in launcher, as the sign-in buttons name it. */
    val loginGoogleResult: ActivityResultLauncher<Intent> get() = signInLauncher
    /**
     * Created in onCreateView and fed by onActivityResult, so Facebook login results reach the
     * callback registered on the button.
     */
    private lateinit var callbackManager: CallbackManager

    private val binding: FragmentSignInMethodBinding
        get() = _binding

    val viewModel: LoginViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver(this, ViewModelFactory(this, 1), 1)
    )

    /**
     * Hands the token before the request code, the view model's argument order; the Google
     * launcher makes the same call with code 1 and the same callback variant.
     */
    fun signInWithToken(requestCode: Int, tokenId: String) {
        viewModel.signInWithToken(
            tokenId,
            requestCode,
            requireActivity(),
            SignInMethodCallback(this@SignInMethodFragment, 6)
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_sign_in_method,
            container,
            false
        )
        _binding = FragmentSignInMethodBinding.bind(view)
        // The SDK must be initialised before the callback manager is created and before the button
        // registers against it in onViewCreated.
        FacebookSdk.sdkInitialize(requireContext())
        callbackManager = CallbackManager.Factory.create()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(
            viewLifecycleOwner,
            ObserverAdapter(7, SignInMethodCallback(this, 2))
        )
        // The phone, Twitter-text and description clicks all share SignInClickListener, told apart
        // by the integer passed with the fragment.
        binding.phoneButton.setOnClickListener(
            SignInClickListener(
                this,
                0
            )
        )

        binding.twitterLoginText.setOnClickListener(
            SignInClickListener(
                this,
                1
            )
        )
        binding.facebookButton.apply {
            // Converts 16 dp to pixels with the system density and truncates, e.g. density 2.75
            // gives 44 px on every side.
            this.setPadding(
                (Resources.getSystem().displayMetrics.density * 16).toInt(),
                (Resources.getSystem().displayMetrics.density * 16).toInt(),
                (Resources.getSystem().displayMetrics.density * 16).toInt(),
                (Resources.getSystem().displayMetrics.density * 16).toInt()
            )
            setReadPermissions("email", "public_profile")
            registerCallback(
                this@SignInMethodFragment.callbackManager,
                FacebookLoginCallback(
                    this@SignInMethodFragment
                )
            )
        }
        binding.explodeDescText.setOnClickListener(
            SignInClickListener(
                this,
                2
            )
        )
        val descText = getText(R.string.txt_desc_login)
        val context = requireContext()
        val onAnnotationClick = SignInMethodCallback(this@SignInMethodFragment, 3)
        val spannedText = SpannedString(descText)
        // Spans and their positions are read from the immutable copy while new spans go on the
        // mutable copy; both hold the same text, so indices match.
        val annotations = spannedText.getSpans(0, spannedText.length, Annotation::class.java)
        val spannableText = SpannableString(spannedText)
        // Turns the <annotation> tags of the string into style, color and click spans
        for (annotation in annotations) {
            when (annotation.key) {
                "style" -> {
                    // Only the value bold maps to a style; any other value yields -1 and no span
                    // is added.
                    val style = if (annotation.value == "bold") Typeface.BOLD else -1
                    if (style != -1) {
                        spannableText.setSpan(
                            StyleSpan(style),
                            spannedText.getSpanStart(annotation),
                            spannedText.getSpanEnd(annotation),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
                "color" -> {
                    // Unknown color names map to -1 and are skipped, so an unsupported value
                    // leaves that range in the default color.
                    val colorRes = when (annotation.value) {
                        "black" -> R.color.black_riel
                        "pink" -> R.color.primary
                        "red" -> R.color.coral
                        else -> -1
                    }
                    if (colorRes != -1) {
                        spannableText.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                            spannedText.getSpanStart(annotation),
                            spannedText.getSpanEnd(annotation),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                "clickable" -> {
                    // Each clickable range gets its own span, all sharing the one callback created
                    // above, which is handed the matching annotation.
                    spannableText.setSpan(
                        AnnotationClickableSpan(onAnnotationClick, annotation),
                        spannedText.getSpanStart(annotation),
                        spannedText.getSpanEnd(annotation),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        binding.googleLoginText.apply {
            this.setText(spannableText)
            // Without LinkMovementMethod the text view would not dispatch taps to the clickable
            // spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Requests an ID token for the web client id plus the email; without requestIdToken the
        // account's idToken would be null and the launcher would return early.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        signInLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Handle the result of the Google Sign In here
            val account = GoogleSignIn.getLastSignedInAccount(requireActivity())
            // resultCode is not checked; when no signed-in account or ID token exists the callback
            // returns without signing in.
            val tokenId = account?.idToken ?: return@registerForActivityResult
            viewModel.signInWithToken(
                tokenId,
                1,
                requireActivity(),
                SignInMethodCallback(
                    this@SignInMethodFragment,
                    6
                )
            )
        }
        // showDialog runs before loginControlCoroutine starts; the two callbacks passed to it are
        // separate SignInMethodCallback instances on this fragment.
        showDialog()
        viewModel.loginControlCoroutine(
            SignInMethodCallback(this@SignInMethodFragment, 0),
            SignInMethodCallback(this@SignInMethodFragment, 1)
        )

    }
}
