/*
 * Checks only that the trimmed code is non-empty before passing it to LoginOTPActivity.verifyCode;
 * the resend link calls requestCode with no phone. Both calls reach the host only when it is a
 * LoginOTPActivity, and otherwise do nothing. showError and resetInputPin let the host report a
 * failure and clear the entry.
 */
package co.fenvonix.sdk.auth.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.fenvonix.sdk.auth.R
import kotlinx.android.synthetic.main.sdk_auth_fragment_input_verify_code.*

/**
 * Second page of the phone-code screen: the code that was sent, or a new one asked for.
 */
class InputVerifyCodeFragment : Fragment(), IFragmentAction {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sdk_auth_fragment_input_verify_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_verify.setOnClickListener {
            val code = et_code.text.toString().trim()
            if (code.isEmpty()) {
                showError(getString(R.string.sdk_auth_invalid_code))
            } else {
                tv_error.visibility = View.GONE
                (activity as? LoginOTPActivity)?.verifyCode(code)
            }
        }
        tv_resend.setOnClickListener {
            (activity as? LoginOTPActivity)?.requestCode()
        }
    }

    fun showError(message: String) {
        // The views may be null once the fragment's view is gone, and these calls then do nothing.
        tv_error?.text = message
        tv_error?.visibility = View.VISIBLE
    }

    fun resetInputPin() {
        et_code?.setText("")
    }

    override fun disableUI(disable: Boolean) {
        et_code?.isEnabled = !disable
        btn_verify?.isEnabled = !disable
        // The resend link is locked too, so no second code request starts while one runs.
        tv_resend?.isEnabled = !disable
    }
}
