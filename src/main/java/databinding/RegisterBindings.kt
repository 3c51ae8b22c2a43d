package databinding

/** The sign-up reason row (item_signup_reason): the generated binding is ChatInfoItemBinding. */
typealias ItemSignupReasonBinding = app.databinding.ChatInfoItemBinding

/** The birthday step (fragment_input_birthday) shares the binding of the gender2 step. */
typealias FragmentInputBirthdayBinding = app.databinding.FragmentGender2PickerBinding
