/*
 * Displays the top-up in-progress layout and binds ButterKnife to this activity during base-class
 * creation, with no other logic.
 */
package co.fenvonix.consumer.ui.activities

import android.os.Bundle

import butterknife.ButterKnife

import co.fenvonix.consumer.R
import co.fenvonix.consumer.ui.base.BaseActivity

class TopUpInProgressActivity : BaseActivity() {


    override fun onCreateBase(savedInstanceState: Bundle?, layoutId: Int) {
        ButterKnife.bind(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.layout_topup_inprogress
    }
}
