package co.fenvonix.sdk.auth.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.fenvonix.consumer.Config
import co.fenvonix.sdk.auth.R
import kotlinx.android.synthetic.main.sdk_auth_fragment_input_phone.*

/**
 * First page of the phone-code screen: the phone, in international form, that the code is sent
 * to. A phone the caller passes in EXTRA_PHONE (digits with the country code) is filled in.
 */
class InputPhoneFragment : Fragment(), IFragmentAction {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sdk_auth_fragment_input_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        et_phone.setText("+" + (activity?.intent?.getStringExtra(EXTRA_PHONE) ?: Config.phoneCountryCode))
        btn_send_code.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            if (phone.matches(Regex("\\+?[0-9]{8,15}"))) {
                tv_error.visibility = View.GONE
                (activity as? LoginOTPActivity)?.requestCode(if (phone.startsWith("+")) phone else "+$phone")
            } else {
                tv_error.setText(R.string.sdk_auth_invalid_phone)
                tv_error.visibility = View.VISIBLE
            }
        }
    }

    override fun disableUI(disable: Boolean) {
        et_phone?.isEnabled = !disable
        btn_send_code?.isEnabled = !disable
    }

    companion object {
        const val EXTRA_PHONE = "EXTRA_PHONE"
    }
}
