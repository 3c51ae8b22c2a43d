package app.binding

/** A chat row holder's binding, whichever binding class its layout has (as itembinding.ItemBinding). */
typealias ItemBinding = androidx.viewbinding.ViewBinding
