package co.fenvonix.sdk.auth.view

/**
 * A page of the phone-code screen that locks its input while a request runs.
 */
interface IFragmentAction {
    fun disableUI(disable: Boolean)
}
