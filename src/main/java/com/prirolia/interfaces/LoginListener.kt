package com.prirolia.interfaces

/** Fills the login form with a stored or selected account. */
interface LoginListener {
    fun onUserName(username: String)

    fun onPassword(password: String)

    fun onRemember(isremember: Boolean)
}
