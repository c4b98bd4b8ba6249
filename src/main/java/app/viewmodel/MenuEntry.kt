package app.viewmodel

/** A drawer row: the id MainActivity's drawer callback is keyed by, its title and its icon. */
class MenuEntry(@JvmField val id: String, @JvmField val title: String, @JvmField val icon: Int?)
