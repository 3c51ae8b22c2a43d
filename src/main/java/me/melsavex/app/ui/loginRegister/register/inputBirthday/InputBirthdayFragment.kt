/*
 * Builds the birthday step of registration, and the edit-birthday screen when a user is supplied.
 * onCreateView checks for the main views and packs them into FragmentGender2PickerBinding, then
 * checks for the day, month and year pickers and packs those into MessageListBinding, so both
 * lateinit fields are set before onViewCreated reads them. onViewCreated loads the native ad,
 * applies edit mode and wires the clicks. It then seeds a BirthdayPicker with the parsed birthday,
 * or today's date, and attaches a BirthdayPickerState listener that receives today's date and
 * boxed day, month and year values. savedTimestamp decides whether Next starts enabled, and
 * isFirstVisit decides whether onStop refreshes the view model.
 */
package me.melsavex.app.ui.loginRegister.register.inputBirthday

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.birthdaypicker.BirthdayPicker
import app.chat.KoinModuleLambda
import app.clicks.DispatchClickListener
import app.databinding.FragmentGender2PickerBinding
import app.databinding.LoadingAdsBinding
import app.databinding.MessageListBinding
import app.login.LoginViewModel
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import app.ui.birthday.BirthdayClickListener
import app.ui.birthday.BirthdayPickerState
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.User
import me.melsavex.customlibs.numberPicker.NumberPicker
import app.ui.helpers.ViewUtils
import ui.base.BaseFragment
import views.ViewFinder as ViewLookup
import java.text.ParseException
import java.util.Calendar
import kotlin.jvm.internal.Ref

class InputBirthdayFragment: BaseFragment<Any>() {
    lateinit var _binding: FragmentGender2PickerBinding
    lateinit var _pickerBinding: MessageListBinding
    var user: User? = null
    /**
     * −1 marks no chosen date; any value of 0 or more makes onViewCreated enable Next.
     */
    var savedTimestamp: Long = -1L
    /**
     * Expected in MM/dd/yyyy form; it is filled from the user's birthday when editing.
     */
    var birthday:String = ""

    fun getBinding(): FragmentGender2PickerBinding = _binding
    /**
     * Despite the name, this is the screen's LoginViewModel, resolved lazily with the number 7
     * given to both the factory and the resolver; no locking, so it should only be read on the
     * main thread.
     */
    val adManager by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver<LoginViewModel>(this, ViewModelFactory(this,7), 7))

    /**
     * Holds KoinModuleLambda.Slot3 until onUserUpdated replaces it.
     */
    var onResult: (Any?) -> Unit = KoinModuleLambda.Slot3
    /**
     * Starts true and is cleared in onViewCreated only in the registration flow; the hasNavigated
     * property reads and writes this same field.
     */
    var isFirstVisit = true

    /** The screen's binding as BirthdayPicker and BirthdayDateSetListener read it. */
    val binding: FragmentGender2PickerBinding
        @JvmName("binding") get() = _binding

    /** What MultiActionLambda calls once the edited user is saved: the screen's result callback. */
    var onUserUpdated: (Any?) -> Unit
        get() = onResult
        set(value) { onResult = value }

    fun mainActivity() = activity as? MainActivity

    /** The screen's LoginViewModel, as the Next click reads it. */
    val viewModel: LoginViewModel get() = adManager as LoginViewModel

    /** Set when Next moves on, so that onStop leaves the view model alone. */
    var hasNavigated: Boolean
        get() = isFirstVisit
        set(value) { isFirstVisit = value }
    val selectedDate: Long get() = savedTimestamp
    val birthdayText: String get() = birthday

    fun hideLoading() = hideDialog()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_input_birthday, container, false)
        // Every child view is required; the first missing one is reported by its resource name.
        var missingId = R.id.backEditButton
        // Each step sets missingId before its lookup, so a null result falls through to the throw
        // at the end naming that id.
        val backEditButton = ViewLookup.findChildView(R.id.backEditButton, view) as ImageView?
        if (backEditButton != null) {
            missingId = R.id.btn_next
            val btnNext = ViewLookup.findChildView(R.id.btn_next, view) as AppCompatButton?
            if (btnNext != null) {
                missingId = R.id.flAdsNative
                val flAdsNative = ViewLookup.findChildView(R.id.flAdsNative, view) as FrameLayout?
                if (flAdsNative != null) {
                    missingId = R.id.iv_back
                    val ivBack = ViewLookup.findChildView(R.id.iv_back, view) as AppCompatImageView?
                    if (ivBack != null) {
                        missingId = R.id.navigationView
                        val navigationView = ViewLookup.findChildView(R.id.navigationView, view) as FrameLayout?
                        if (navigationView != null) {
                            missingId = R.id.shimmerNativeAds
                            val shimmerNativeAds = ViewLookup.findChildView(R.id.shimmerNativeAds, view)
                            if (shimmerNativeAds != null) {
                                val shimmerNativeAdsBinding = LoadingAdsBinding.bind(shimmerNativeAds)
                                missingId = R.id.tv_header
                                val tvHeader = ViewLookup.findChildView(R.id.tv_header, view) as AppCompatTextView?
                                if (tvHeader != null) {
                                    missingId = R.id.tv_input_birth
                                    val tvInputBirth = ViewLookup.findChildView(R.id.tv_input_birth, view) as AppCompatTextView?
                                    if (tvInputBirth != null) {
                                        val binding = FragmentGender2PickerBinding(
                                            view as ConstraintLayout,
                                            backEditButton,
                                            btnNext,
                                            flAdsNative,
                                            ivBack,
                                            navigationView,
                                            shimmerNativeAdsBinding,
                                            tvHeader,
                                            tvInputBirth
                                        )
                                        _binding = binding
                                        // The date pickers live inside the same root view.
                                        val root = binding.root
                                        // The pickers are checked in a second chain with its own
                                        // id variable. If one is missing, the exception names it,
                                        // but _binding has already been assigned.
                                        var missingPickerId = R.id.day_picker
                                        val dayPicker = ViewLookup.findChildView(R.id.day_picker, root) as NumberPicker?
                                        if (dayPicker != null) {
                                            missingPickerId = R.id.month_picker
                                            val monthPicker = ViewLookup.findChildView(R.id.month_picker, root) as NumberPicker?
                                            if (monthPicker != null) {
                                                missingPickerId = R.id.year_picker
                                                val yearPicker = ViewLookup.findChildView(R.id.year_picker, root) as NumberPicker?
                                                if (yearPicker != null) {
                                                    // The picker binding wraps the same root view as the
                                                    // main binding, so both describe a single inflated
                                                    // layout.
                                                    _pickerBinding = MessageListBinding(root, dayPicker, monthPicker, yearPicker, 11)
                                                    return getBinding().root
                                                }
                                            }
                                        }
                                        val resourceName = root.resources.getResourceName(missingPickerId)
                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStop() {
        super.onStop()
        // In the registration flow isFirstVisit is false after onViewCreated, so each stop
        // refreshes the view model unless hasNavigated set it back to true. In edit mode it stays
        // true and no refresh happens.
        if(!isFirstVisit) {
            (adManager as LoginViewModel).refresh()

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        val isHighFlow = d_2.t
        val isLowFlow = d_2.s
        val container = binding.flAdsNative as FrameLayout
        val shimmerView = (binding.shimmerNativeAds as LoadingAdsBinding).shimmerContainerNative
        // The same ad unit string fills both id arguments, followed by the two flags read above,
        // the container and the shimmer view.
        ViewUtils.loadNativeAd("YOUR_BIRTHDAY_NATIVE_AD_UNIT_ID", "YOUR_BIRTHDAY_NATIVE_AD_UNIT_ID", isHighFlow, isLowFlow, container, shimmerView,requireActivity(), true)


        val userInput = user

        // In edit mode the stored birthday is shown and copied into birthday only when it is
        // non-null; otherwise birthday stays empty and the picker falls back to today. The
        // registration flow instead clears isFirstVisit.
        if(userInput != null) {
            (binding.navigationView as FrameLayout).visibility = View.VISIBLE
            (binding.tvHeader as AppCompatTextView).visibility = View.GONE
            (binding.tvInputBirth as AppCompatTextView).text = userInput.birthday
            getView()?.setBackgroundColor(Color.WHITE)
            userInput.birthday?.let { birthday = it }
            val btnNext = binding.btnNext as AppCompatButton
            btnNext.layoutParams = btnNext.layoutParams.apply {
                // Width is (column width − 48) × 3; a column width of 100 gives 156.
                width= (getColumnWidth()-48)*3
            }
            (binding.ivBack as AppCompatImageView).visibility = View.GONE
            (binding.backEditButton as ImageView).setOnClickListener(BirthdayClickListener(this,0))
            btnNext.setText(R.string.save)
        }
        else isFirstVisit=false
        (binding.btnNext as AppCompatButton).setOnClickListener(DispatchClickListener(9, this,binding))




        (binding.ivBack as AppCompatImageView).setOnClickListener(BirthdayClickListener(this,1))
        (binding.tvInputBirth as AppCompatTextView).setOnClickListener(BirthdayClickListener(this,2))

        val birthdayPicker = BirthdayPicker(_pickerBinding.root)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val mDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so 1 is added to give January as 1; today's day, month and
        // year go to the listener as reference values.
        val mMonth = calendar.get(Calendar.MONTH) + 1
        val mYear = calendar.get(Calendar.YEAR)

        // A birthday that fails to parse is ignored and the picker falls back to today.
        // SimpleDateFormat is lenient by default, so "02/31/2000" rolls over to 2 March 2000.
        if (!android.text.TextUtils.isEmpty(birthday)) {
            try {
                // With the pattern MM/dd/yyyy, the text "07/04/1990" sets the calendar to 4 July
                // 1990 at midnight in the default time zone.
                val simpleDate = java.text.SimpleDateFormat("MM/dd/yyyy")
                val date = simpleDate.parse(birthday)
                calendar.time = date
            } catch (e: ParseException) {
            }
        }

        // Boxed so the listener created below shares the same mutable day, month and year that the
        // picker was seeded with; for "07/04/1990" they start at 4, 7 and 1990.
        val day = Ref.IntRef()
        day.element = calendar.get(Calendar.DAY_OF_MONTH)
        val month = Ref.IntRef()
        month.element = calendar.get(Calendar.MONTH) + 1
        val year = Ref.IntRef()
        year.element = calendar.get(Calendar.YEAR)

        // setDate takes day, then 1-based month, then year.
        birthdayPicker.setDate(day.element, month.element, year.element)
        // The constructor arguments interleave today's values (mYear, mMonth, mDay) with the boxed
        // selection (day, month, year), the picker and this fragment, so their order must match
        // BirthdayPickerState exactly.
        birthdayPicker.listener = BirthdayPickerState(mYear, birthdayPicker, day, month, this, mMonth, year, mDay)


        // savedTimestamp starts at −1, so Next is disabled on a fresh screen and enabled only when
        // a value of 0 or more is already stored.
        if(savedTimestamp>=0L) ViewUtils.enable(binding.btnNext as AppCompatButton)
        else ViewUtils.disable(binding.btnNext as AppCompatButton)
    }

    companion object {
        const val INITIAL_FLAG = 0

        @JvmStatic
        fun padTwoDigits(value: String): String {
            val intValue = value.toIntOrNull()
            return if (intValue != null && intValue < 10 && intValue >= 1) {
                "0$value"
            } else {
                value
            }
        }
    }
}
