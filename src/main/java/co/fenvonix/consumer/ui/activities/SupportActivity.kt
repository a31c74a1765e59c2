/*
 * Shows the signed-in user's cached profile and a list of support actions, and sends each chosen
 * action to a browser, a mail chooser, another activity or a confirmation dialog. The profile is
 * read from preferences under TEMP_USER_PROFILE. The list adapter is built lazily, so the
 * RecyclerView is wired up the first time the adapter is touched, which is normally the refresh in
 * onResume. Logout goes through the presenter, which reports back through show(loading),
 * show(exception) and navigateToLogin. Events from the embedded chat window toggle the toolbar,
 * and activity results are passed on to that window.
 */
package co.fenvonix.consumer.ui.activities

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import co.fenvonix.consumer.R
import co.fenvonix.consumer.common.AnalyticEngine
import co.fenvonix.consumer.common.GlideApp
import co.fenvonix.consumer.common.LanguageUtil
import co.fenvonix.consumer.models.User
import co.fenvonix.consumer.network.FenvonixException
import co.fenvonix.consumer.network.ServiceHelper
import co.fenvonix.consumer.network.api.PushApi
import co.fenvonix.consumer.presenters.SupportPresenter
import co.fenvonix.consumer.ui.adapters.SupportAdapter
import co.fenvonix.consumer.ui.base.BaseActivity
import co.fenvonix.consumer.ui.custom.dialog.LanguageChoiceDialog
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog
import co.fenvonix.ui.dialog.RoundedCancelOkDialog
import co.fenvonix.ui.dialog.RoundedDialog
import co.fenvonix.ui.dialog.RoundedOkDialog

import com.bumptech.glide.request.RequestOptions
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel
import com.fenvonix.common.PreferenceUtils

import kotlinx.android.synthetic.main.activity_support.*

class SupportActivity : BaseActivity(), SupportPresenter.SupportView, SupportAdapter.OnMenuSelected, ChatWindowView.ChatWindowEventsListener {
    // Built on first use, which happens only when a logout is requested; it talks to the server
    // through the PushApi service.
    private val presenter: SupportPresenter by lazy {
        SupportPresenter(this, ServiceHelper.createService(PushApi::class.java))
    }

    // Besides creating the adapter, this first access attaches it to recycle_view with a vertical
    // layout manager. Any later access reuses that same instance.
    private val adapter: SupportAdapter by lazy {
        val adapter = SupportAdapter(this)
        adapter.onMenuSelected = this
        recycle_view.adapter = adapter
        recycle_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle_view.setHasFixedSize(true)
        adapter
    }

    override fun onCreateBase(savedInstanceState: Bundle?, layoutId: Int) {
        LanguageUtil.getInstance().updateLanguage(this)

        setToolbarTitle(getString(R.string.home_profile))
        // When no cached profile exists, the header views keep whatever the layout gives them.
        val user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User::class.java)
        if (user != null) {
            tvName.text = user.fullName
            // The stored mobile number has no leading plus, so one is added for display.
            tvPhone.text = "+${user.mobile}"
            tvEmail.text = user.email
            // The avatar is requested only for a non-empty URL. While loading, it shows the
            // default avatar and is cropped to a circle.
            if (!user.avatarUrl.isNullOrEmpty()) {
                val requestOption = RequestOptions().centerCrop().placeholder(R.drawable.home_defaultavatar_colored).circleCrop()
                GlideApp.with(this).load(user.avatarUrl).apply(requestOption).into(ivAvatar)
            }
        }

        // Each launch flag is checked on its own, so more than one of them can act in the same
        // launch.
        if (intent.getBooleanExtra("EXTRA_FORCE_LOGOUT", false)) {
            presenter.logout()
        }
        if (intent.getBooleanExtra("EXTRA_FORCE_CHAT", false)) {
            onMenuSelected(SupportAdapter.SupportItemType.LIVE_CHAT)
        }
        if (intent.getBooleanExtra("EXTRA_LIVE_CHAT", false)) {
            startActivity(Intent(this, LiveChatActivity::class.java))
        }
        AnalyticEngine.getInstance().page("support_pageload")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_support
    }

    override fun show(loading: Boolean) {
        alert_view.show(loading)
    }

    override fun getContext(): SupportActivity {
        return this
    }

    // The new task and clear task flags together remove every activity in the back stack, so Back
    // cannot return to signed-in screens after logout.
    override fun navigateToLogin() {
        finish()
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun show(e: FenvonixException) {
        RoundedOkDialog(e.errorMessage).show(supportFragmentManager, "activity")
    }

    override fun onMenuSelected(type: SupportAdapter.SupportItemType) {
        when (type) {
            SupportAdapter.SupportItemType.PRIVACY_POLICY -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://lender.example/privacy-policy")
                startActivity(intent)
            }
            SupportAdapter.SupportItemType.HOME_PAGE -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://lender.example")
                startActivity(intent)
            }
            SupportAdapter.SupportItemType.EMAIL -> {
                // SENDTO with a mailto URI limits the chooser to mail apps. The address and
                // subject are URI-encoded, and the body is left empty.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:" + Uri.encode("support@lender.example") + "?subject=" + Uri.encode("Lender support") + "&body=")
                startActivity(Intent.createChooser(intent, "Send mail..."))
            }
            SupportAdapter.SupportItemType.LOGOUT -> {
                // Only the second button logs out; the first just closes the dialog.
                RoundedCancelOkDialog(getString(R.string.action_logout_confirm)).setRoundedDialogCallback(object : RoundedDialog.RoundedDialogCallback() {
                    override fun onSecondButtonClicked(selectedValue: Any?) {
                        presenter.logout()
                    }

                    override fun onFirstButtonClicked(selectedValue: Any?) {
                    }
                }).show(supportFragmentManager, "login_activity")
            }
            SupportAdapter.SupportItemType.PIN -> {
                // An empty stored PIN means none is set. In that case LockActivity opens in input
                // mode; otherwise the user is offered removal of the existing PIN.
                if (TextUtils.isEmpty(PreferenceUtils.getString("PIN_CODE", ""))) {
                    val intent = Intent(this, LockActivity::class.java)
                    intent.putExtra("PIN_TYPE_INPUT", 1)
                    startActivityForResult(intent, REQUEST_CODE_PIN)
                } else {
                    RoundedCancelOkDialog(getString(R.string.pin_message_remove)).setRoundedDialogCallback(object : RoundedDialog.RoundedDialogCallback() {
                        override fun onSecondButtonClicked(selectedValue: Any?) {
                            // The PIN is removed by storing an empty string, which the emptiness
                            // check above treats as no PIN. The list is then refreshed.
                            PreferenceUtils.saveString("PIN_CODE", "")
                            adapter.notifyDataSetChanged()
                        }

                        override fun onFirstButtonClicked(selectedValue: Any?) {
                        }
                    }).show(supportFragmentManager, "activity")
                }
            }
            SupportAdapter.SupportItemType.LIVE_CHAT -> {
                startActivity(Intent(this, LiveChatActivity::class.java))
            }
            SupportAdapter.SupportItemType.CHANGE_PW -> {
                val intent = Intent(this, LoginOTPActivity::class.java)
                intent.putExtra("FORCE_UPDATE_PASSWORD", true)
                startActivity(intent)
            }
            SupportAdapter.SupportItemType.CHANGE_LANGUAGE -> {
                LanguageChoiceDialog().setCallback(object : SingleChoiceDialog.SingleChoiceDialogCallback<String>() {
                    override fun onCancel() {
                        // Cancelling keeps the current language.
                    }

                    override fun onOk(selectedItem: String?) {
                        // The choice is matched against the localized labels. Any other value
                        // changes nothing, but the activity is still recreated.
                        if (selectedItem == getString(R.string.support_language_english)) {
                            LanguageUtil.getInstance().changeEnglish(this@SupportActivity)
                        } else if (selectedItem == getString(R.string.support_language_bahasa)) {
                            LanguageUtil.getInstance().changeBahasa(this@SupportActivity)
                        }
                        // Recreating the activity runs onCreateBase again, which reapplies the
                        // current language to every string.
                        recreate()
                    }
                }).show(supportFragmentManager, "login_activity")
            }
            else -> {}
        }
    }

    override fun handleUri(uri: Uri?): Boolean {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
        // This refresh keeps rows current after returning from PIN setup or other screens. On
        // first resume it also creates the adapter.
        adapter.notifyDataSetChanged()
    }

    override fun onNewMessage(newMessageModel: NewMessageModel, b: Boolean) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the embedded chat window, including those from file pickers it
        // started through onStartFilePickerActivity. Results for the PIN request get no separate
        // handling here.
        embedded_chat_window.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleWhatsApp() {
        val smsNumber = "6280000000000"
        var isWhatsappInstalled: Boolean
        val whatsappIntent: Intent

        val packageManager = packageManager
        // getPackageInfo throws when the package is absent, so any exception is taken to mean the
        // app is not installed.
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            isWhatsappInstalled = true
        } catch (e: Exception) {
            isWhatsappInstalled = false
        }

        if (isWhatsappInstalled) {
            whatsappIntent = Intent(Intent.ACTION_MAIN)
            whatsappIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            // The target is built from the number with its separators stripped, followed by the
            // app's user domain. This opens a conversation with that number.
            whatsappIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net")
        } else {
            // Without the app, this opens its store listing instead and shows a toast.
            val uri = Uri.parse("market://details?id=com.whatsapp")
            whatsappIntent = Intent(Intent.ACTION_VIEW, uri)
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }

        // If no activity can handle the intent, the resulting exception is caught and reported
        // with the same toast.
        try {
            startActivity(whatsappIntent)
        } catch (ex: Exception) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        // While the chat window is visible the toolbar is hidden. When the window closes, the
        // toolbar comes back and the keyboard is dismissed.
        if (!visible) {
            toolbar.visibility = View.VISIBLE
            hideSoftKeyboard()
        } else {
            toolbar.visibility = View.GONE
        }
    }

    override fun onStartFilePickerActivity(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    companion object {
        /**
         * Request code used when LockActivity is started to set a new PIN.
         */
        private const val REQUEST_CODE_PIN = 9999
    }
}
