/*
 * Lets the user pick one of two sex options from a list and returns the choice to the calling
 * screen. initViews wires the recycler and adapter to the shared mData list, then setupTitleBar
 * fills that list from the incoming extra. Tapping a row selects it alone, and the save button
 * sends the chosen text back with RESULT_OK under the same extra key it was read from.
 */
package sina.health.user.ui.information

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.taldania.health.commonlibrary.widgets.DoctorTitleBar
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration

import java.util.ArrayList

import kotlinx.android.synthetic.main.user_activity_modify_sex.*

import sina.health.user.R
import sina.health.user.model.ChooseListModel
import sina.health.user.ui.BaseUserActivity
import sina.health.user.ui.adapter.UserSexListAdapter

/**
 * 性别修改页面
 * */

class ModifySexActivity : BaseUserActivity() {
    /**
     * Shared by the adapter and the save handler; after setup it holds the man row at index 0 and
     * the woman row at index 1.
     */
    private val mData = ArrayList<ChooseListModel>()
    private lateinit var mAdapter: UserSexListAdapter

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_sex
    }

    override fun initViews() {
        chooseRecycler.apply {
            layoutManager = LinearLayoutManager(this@ModifySexActivity)
        }
        val decoration = ColorDividerDecoration(this@ModifySexActivity, ContextCompat.getColor(this@ModifySexActivity, R.color.common_c_f3f4f5))
        decoration.setMargin(14)
        chooseRecycler.addItemDecoration(decoration)
        mAdapter = UserSexListAdapter(R.layout.user_adapter_choose_list, mData)
        chooseRecycler.adapter = mAdapter
        // Keeps a single selection: the tapped index becomes true and every other row false, so
        // tapping position 1 clears man and marks woman.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            for (i in adapter.data.indices) {
                (adapter.data[i] as ChooseListModel).isChoose = (position == i)
            }
            mAdapter.notifyDataSetChanged()
        }
        // Must run after mAdapter is assigned, because setupTitleBar calls notifyDataSetChanged on
        // it.
        setupTitleBar()
    }

    override fun initListeners() {
        titleBar.commonLeftIv.setOnClickListener {
            finish()
        }
    }


    /**设置标题栏*/
    private fun setupTitleBar() {
        titleBar.setTitle(resources.getString(R.string.user_sex))
        titleBar.commonRightTv.visibility = View.VISIBLE
        titleBar.commonRightTv.text = resources.getString(R.string.common_save)
        //获取数据
        val sex = intent.getStringExtra("common_intent_key_sex")
        val man = ChooseListModel()
        man.chooseText = resources.getString(R.string.user_man)
        val woman = ChooseListModel()
        woman.chooseText = resources.getString(R.string.user_woman)
        // Any value other than the woman string, including a missing extra, preselects man.
        if (resources.getString(R.string.user_woman) == sex) {
            woman.isChoose = true
        } else {
            man.isChoose = true
        }
        mData.add(man)
        mData.add(woman)
        mAdapter.notifyDataSetChanged()
        titleBar.commonRightTv.setOnClickListener {
            // Stays empty only if no row is marked, which setup and the click handler prevent.
            var sex = ""
            for (i in mData.indices) {
                if (mData[i].isChoose) {
                    sex = mData[i].chooseText
                    break
                }
            }
            val intent = Intent()
            // Returns the localized display text, not a code.
            intent.putExtra("common_intent_key_sex", sex)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
