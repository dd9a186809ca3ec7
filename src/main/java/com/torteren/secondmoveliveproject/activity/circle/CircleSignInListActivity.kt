/*
 * Shows a circle's sign-in posts in a paged, pull-to-refresh list, with a pager above it that
 * holds a sign-in info fragment chosen by the user's role. onCreate first registers observers on
 * two view models, then reads the CircleBean extra, requests sign-in info and loads page one of
 * posts. List results replace or extend the adapter data depending on the current page. Like and
 * unlike results patch the row stored in selectedPosition, and a successful change result reloads
 * from page one. The nested listener classes keep a reference to the activity and call back into
 * its view model and adapter.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleDynamicAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSignInListBinding
import com.torteren.secondmoveliveproject.dialog.MoreSettingsDialog
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInOneFragment
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInTwoFragment
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2

class CircleSignInListActivity : BaseActivityNew() {

    private lateinit var binding: ActivityCircleSignInListBinding
    private lateinit var vm: CircleViewModel2
    private var adapter: CircleDynamicAdapter? = null

    private lateinit var signInInfoViewModel: CircleViewModel
    private var circleBean: CircleBean? = null
    private var memberFragment: CircleSignInOneFragment? = null
    private var managerFragment: CircleSignInTwoFragment? = null
    /**
     * page is 1-based, and the list observer treats 1 as "replace" and anything higher as
     * "append".
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Holds -1 until a like button is tapped; the like observers index the adapter list with it.
     */
    private var selectedPosition = -1
    /**
     * Backs SignInPagerAdapter; each pass through the fragment-creating branch adds exactly one
     * fragment.
     */
    private val fragments = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleSignInListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        // 初始化 ViewModel
        vm = CircleViewModel2()
        signInInfoViewModel = CircleViewModel()

        // Loading and both refresh states are cleared before the code is checked, so spinners also
        // stop on failure.
        vm.dynamicListData.observe(this) {
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (it.code== 0) {
                // For example, pull-to-refresh sets page to 1, so the rows are replaced; a
                // load-more sets page to 2 or more, so the rows are appended.
                if (page == 1){
                    adapter!!.replaceData(it.data as ArrayList<CircleDynamicBean>)
                }else{
                    adapter!!.list.addAll(it.data as ArrayList<CircleDynamicBean>)
                }

                adapter!!.notifyDataSetChanged()

                // Load-more stays on only after a full page. With pageSize 10, a reply of 10 items
                // enables it, while 7 items means the end was reached and disables it.
                if ((it.data as ArrayList<CircleDynamicBean>).size == pageSize) {
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            }else {
                binding.refreshLayout.setEnableLoadMore(false)
                ToastUtils.showToast(it.msg)
            }
        }
        vm.laudData.observe(this) {
            if (it.code== 0) {
                // The new action value is parsed from the response data as an Int, and the row's
                // count goes up by one.
                adapter!!.list[selectedPosition].action = it.data.toString().toInt()
                adapter!!.list[selectedPosition].laudCount++
                adapter!!.notifyItemChanged(selectedPosition)
            }else {
                ToastUtils.showToast(it.msg)
            }
        }
        vm.cancelLaudData.observe(this) {
            if (it.code== 0) {
                // Unliking resets action to 0 and lowers the count by one, then redraws only that
                // row.
                adapter!!.list[selectedPosition].action = 0
                adapter!!.list[selectedPosition].laudCount--
                adapter!!.notifyItemChanged(selectedPosition)
            }else {
                ToastUtils.showToast(it.msg)
            }
        }
        vm.dynamicChangeData.observe(this) {
            if (it.code== 0) {
                // Any successful change reloads the first page, so the list reflects the server
                // state rather than being patched locally.
                page = 1
                loadSignInList()
            }else {
                ToastUtils.showToast(it.msg)
            }
        }

        signInInfoViewModel.signInInfoData.observe(this) {
            if (it.code== 0) {
                val data = it.data as CircleSignInInfoBean
                // Existing fragments are rebound only when both references are set; otherwise a
                // new fragment is built from the info bundle.
                if (memberFragment != null && managerFragment != null) {
                    memberFragment?.bindSignInInfo(data)
                    managerFragment?.bindSignInInfo(data)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("data", data)
                    // Role 2 gets CircleSignInTwoFragment. Any other role, or a null circleBean,
                    // gets CircleSignInOneFragment.
                    if (circleBean?.role == 2) {
                        managerFragment =  CircleSignInTwoFragment()
                        managerFragment!!.arguments = bundle
                        fragments.add(managerFragment!!)
                    } else {
                        memberFragment = CircleSignInOneFragment()
                        memberFragment!!.arguments = bundle
                        fragments.add(memberFragment!!)
                    }

                    binding.vpSignIn.adapter = SignInPagerAdapter(supportFragmentManager)
                    // The limit equals the fragment count, so every page stays alive instead of
                    // being recreated on swipe.
                    binding.vpSignIn.offscreenPageLimit = fragments.size
                }


            }
        }


        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadSignInList()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // page is advanced before the request, so the observer sees a page above 1 and
            // appends.
            page++
            loadSignInList()
        }

        binding.vpSignIn.addOnPageChangeListener(PageChangeListener(this))

        adapter = CircleDynamicAdapter(this)
        binding.rvCircleSignIn.adapter = adapter
        binding.rvCircleSignIn.layoutManager = LinearLayoutManager(this)
        adapter?.actionListener = SignInAdapterListener(this)


        // Sign-in info is requested only when the "data" extra holds a CircleBean. The params
        // carry the current user id and the circle id.
        circleBean = intent.getSerializableExtra("data") as CircleBean?
        circleBean?.let {
            val params = HashMap<String, Any>()
            params["userId"] = UserInfoHelper.getUserInfo(this).data.id
            params["groupId"] = it.id
            signInInfoViewModel.getSignInInfo(params)
        }

        // The first load runs with page still at its initial value of 1.
        loadSignInList()
    }

    /**
     * The request asks for posts in this circle carrying the sign-in trends label. It reads the
     * current page and pageSize fields, so callers set page before calling.
     */
    private fun loadSignInList() {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfoHelper.getUserInfo(this).data.id
        params["groupId"] = circleBean!!.id
        params["trendsLabel"] = "签到"
        params["page"] = page
        params["pageSize"] = pageSize
        vm.getDynamicList(params)
    }

    /**
     * An inner class, so it reads the activity's fragments list directly; the count and items
     * follow whatever that list holds when the pager asks.
     */
    inner class SignInPagerAdapter(fm: FragmentManager?) :
        androidx.fragment.app.FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
    }

    class PageChangeListener(private val activity: CircleSignInListActivity) :
        ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        /**
         * Position 0 highlights the left indicator, and every other position highlights the right
         * one.
         */
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                activity.binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator_select)
                activity.binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator)
            } else {
                activity.binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator)
                activity.binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator_select)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Receives item actions from CircleDynamicAdapter and turns them into view model requests on
     * the owning activity.
     */
    class SignInAdapterListener(private val activity: CircleSignInListActivity) : CircleDynamicAdapter.OnItemActionListener {
        override fun onItemClick(
            position: Int,
            bean: CircleDynamicBean
        ) {

        }

        /**
         * Builds a "more" menu titled with a single delete entry. Its listener is bound to the
         * tapped bean, so the menu choice acts on that post.
         */
        override fun onMoreClick(bean: CircleDynamicBean) {
            val dialog = MoreSettingsDialog(activity)
            dialog.binding.tvTitle.text = "更多"
            val list: ArrayList<String> = ArrayList()
            list.add("删除")
            dialog.setData(list)
            dialog.moreItemListener = DynamicMenuListener(activity, bean)
        }

        /**
         * The position is stored first, because the laud and cancelLaud observers use
         * selectedPosition to find the row to update. Both calls send the post id and the current
         * user id as strings.
         */
        override fun onLaudClick(position: Int, isLaud: Boolean) {
            activity.selectedPosition = position
            if (isLaud) {
                activity.vm.laud(
                    activity.adapter!!.list[position].id.toString(),
                    UserInfoHelper.getUserInfo(activity).data.id.toString()
                )


            } else {
                activity.vm.cancelLaud(
                    activity.adapter!!.list[position].id.toString(),
                    UserInfoHelper.getUserInfo(activity).data.id.toString()
                )
            }
        }

        /**
         * Captures the activity and the post, so a menu choice can issue a request for that
         * specific post.
         */
        class DynamicMenuListener(
            private val activity: CircleSignInListActivity,
            private val bean: CircleDynamicBean
        ) : MoreSettingsDialog.MoreItemListener {

            /**
             * Matches on the menu item's text. For the toggle entries, a current value of 2 sends
             * 1 and any other value sends 2; for example, isTop 0 sends 2.
             */
            override fun onItemClick(item: String) {
                when (item) {
                    "删除" -> {
                        activity.vm.deleteDynamic(
                            bean.id.toString(),
                            UserInfoHelper.getUserInfo(activity).data.id.toString()
                        )
                    }

                    "置顶", "取消置顶" -> {
                        // 在 1 和 2 之间切换
                        activity.vm.setTop(
                            bean.id.toString(),
                            UserInfoHelper.getUserInfo(activity).data.id.toString(),
                            if (bean.isTop != 2) 2 else 1
                        )

                    }

                    "精华", "取消精华" -> {
                        // 在 1 和 2 之间切换
                        activity.vm.setEssence(
                            bean.id.toString(),
                            UserInfoHelper.getUserInfo(activity).data.id.toString(),
                            if (bean.isEssence != 2) 2 else 1
                        )
                    }

                }
            }

        }

    }

}
