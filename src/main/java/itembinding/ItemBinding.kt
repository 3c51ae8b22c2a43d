package itembinding

/** A row holder's binding, whichever generated binding class its layout has. */
typealias ItemBinding = androidx.viewbinding.ViewBinding
