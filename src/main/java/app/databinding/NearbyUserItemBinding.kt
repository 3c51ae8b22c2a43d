package app.databinding

/** The nearby user row (item_near_by), as the nearby list's holder names it. */
typealias NearbyUserItemBinding = BaseAvatarBinding
