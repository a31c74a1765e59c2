/*
 * Runs phone-number sign-in through Firebase and returns a fresh ID token to the caller as the
 * activity result under the extra key EXTRA_ID_TOKEN. It starts on a phone-entry fragment, and
 * requestCode asks Firebase to send an SMS. Once the code is sent, it swaps to a code-entry
 * fragment, whose input goes through verifyCode. Both that path and Firebase's instant
 * verification end in signInWithPhoneAuthCredential. Three fields carry state across these steps:
 * phone for resending, verificationId from onCodeSent, and currentFragment, which decides the
 * title, where errors appear and what showLoading disables.
 */
package co.fenvonix.sdk.auth.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import co.fenvonix.sdk.auth.R
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import android.content.Intent
import kotlinx.android.synthetic.main.activity_firebase_login_otp.*
import java.util.concurrent.TimeUnit

class LoginOTPActivity : AppCompatActivity() {

    /**
     * Stays null until onCodeSent fires, so verifyCode does nothing before a code has been sent.
     */
    private var verificationId: String? = null
    /**
     * Routes errors in handleError: inline on the code-entry fragment, otherwise as a toast.
     */
    private var currentFragment: Fragment? = null
    /**
     * Kept so the no-argument requestCode can resend to the same number.
     */
    private var phone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_firebase_login_otp)

        currentFragment = InputPhoneFragment()
        openFragment(currentFragment as Fragment, R.id.placeHolderChild)

        btn_back?.setOnClickListener {
            finish()
        }
    }

    /**
     * The code is paired with the verificationId Firebase issued for the last request.
     */
    fun verifyCode(code: String) {
        verificationId?.let {
            val credential = PhoneAuthProvider.getCredential(it, code)
            signInWithPhoneAuthCredential(credential)
        }
    }

    private fun openFragment(fragment: Fragment, placeHolder: Int, tag: String? = "") {
        // The title follows the fragment type, so every screen change must go through this method.
        tv_title.text =
            if (fragment is InputPhoneFragment) getString(R.string.login_otp_title_enter_phone) else getString(
                R.string.login_otp_title_enter_otp
            )
        // On API 17 and above, the transaction is skipped if the activity is destroyed.
        // isDestroyed doesn't exist below API 17, so there it always commits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            supportFragmentManager.beginTransaction().apply {
                // Allowing state loss lets a Firebase callback replace the fragment even after the
                // activity has saved its state.
                replace(placeHolder, fragment, tag).commitAllowingStateLoss()
            }
        }
    }

    fun requestCode(phone: String) {
        this.phone = phone
        showLoading(true)
        // Firebase calls exactly one of these: completed on instant or auto-retrieved
        // verification, failed on error, or code sent when the user must type the code.
        val mCallBack = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                showLoading(false)
                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(err: FirebaseException) {
                showLoading(false)
                if (err is FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                } else if (err is FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                }
                handleError(err)
            }

            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                // Replaces any earlier ID, so after a resend only the newest code verifies.
                this@LoginOTPActivity.verificationId = verificationId
                showLoading(false)
                // Save verification ID so we can use it later

                currentFragment = InputVerifyCodeFragment()
                openFragment(currentFragment as Fragment, R.id.placeHolderChild)
            }
        }

        FirebaseAuth.getInstance().useAppLanguage()

        // Each call starts a new request with a 60000 ms timeout. Binding to this activity ties
        // the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phone,
            60000,  // Timeout duration
            TimeUnit.MILLISECONDS,
            this,  // Activity (for callback binding)
            mCallBack
        )
    }

    private fun handleError(err: Exception) {
        val fragment = currentFragment
        if (fragment is InputVerifyCodeFragment) {
            // A null message shows nothing on the code-entry screen.
            err.message?.let { fragment.showError(it) }
        } else {
            Toast.makeText(this, err.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        showLoading(true)
        val mAuth = FirebaseAuth.getInstance()
        // After sign-in, a fresh ID token of the user this credential signed in is forced
        // (forceRefresh = true) so the caller gets a current one; a failed sign-in fails the task.
        mAuth.signInWithCredential(credential)
            .continueWithTask { it.result?.user?.getIdToken(true) }
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A task that succeeds but has a null token hides the loading state and clears
                    // the PIN, but leaves the activity open with no result set.
                    showLoading(false)
                    (currentFragment as? InputVerifyCodeFragment)?.resetInputPin()
                    // Sign in success, return the ID token to the caller
                    task.result?.token?.let {
                        val intent = Intent()
                        intent.putExtra("EXTRA_ID_TOKEN", it)
                        setResult(Activity.RESULT_OK, intent)
                        hideKeyboard()
                        finish()
                    }
                } else if (task.isCanceled) {
                    // A cancelled task gets a generic message. A failed task is neither successful
                    // nor cancelled, so only the failure listener below handles it.
                    handleError(Exception(getString(R.string.general_message_error)))
                    showLoading(false)
                    (currentFragment as? InputVerifyCodeFragment)?.resetInputPin()
                }
            }
            .addOnFailureListener {
                // Every failure, including a bad sign-in or a failed token fetch, is shown as an
                // invalid OTP.
                handleError(Exception(getString(R.string.login_otp_invalid_otp)))
                showLoading(false)
                (currentFragment as? InputVerifyCodeFragment)?.resetInputPin()
            }
    }

    override fun onBackPressed() {
        // Back is ignored while the progress bar is visible, so the user can't leave mid-request.
        if (progressBar == null || progressBar.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    fun hideKeyboard() {
        // Check if no view has focus:
        val view = this.currentFocus
        // Does nothing if no view has focus.
        view?.also {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showLoading(isLoading: Boolean) {
        // The fragment's UI is disabled only if it implements IFragmentAction.
        progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
        (currentFragment as? IFragmentAction)?.disableUI(isLoading)
    }

    fun requestCode() {
        // Does nothing if no number was requested before.
        phone?.let {
            requestCode(it)
        }
    }


}
