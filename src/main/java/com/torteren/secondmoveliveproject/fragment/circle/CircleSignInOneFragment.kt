/*
 * Fills the first sign-in card from a CircleSignInInfoBean passed as the "data" argument.
 * Depending on isSign, it shows either a task prompt or the time of signing in, along with the
 * prize pool for the user's sex. bindSignInInfo is public and stores the bean, so a caller can
 * rebind it later. A tap on the background forwards whichever bean was bound last to
 * CircleSignInActivity under "signInData".
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.FragmentCircleSignInOneBinding
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2

class CircleSignInOneFragment : BaseFragment2() {
    private lateinit var binding: FragmentCircleSignInOneBinding
    private lateinit var viewModel: CircleViewModel2
    /**
     * Last non-null bean passed to bindSignInInfo, and the one the background tap sends on; null
     * until the first such bind.
     */
    private var signInInfo: CircleSignInInfoBean? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.circle_fragment_sign_in_one, container, false)
        binding = FragmentCircleSignInOneBinding.bind(view)
        viewModel = CircleViewModel2()
        return binding.root
    }

    override fun initData() {
        // If the "data" argument is missing, this cast to a non-null type throws, so only other
        // callers of bindSignInInfo can reach its null check.
        val data = arguments?.get("data") as CircleSignInInfoBean
        bindSignInInfo(data)
    }

    fun bindSignInInfo(signInInfo: CircleSignInInfoBean?) {
        // A null bean leaves both the views and the stored bean unchanged.
        if (signInInfo == null) {
            return
        }
        this.signInInfo = signInInfo
        if(signInInfo.isSign==1){
            binding.clSignInBefore.visibility=View.VISIBLE
            binding.clSignIn.visibility=View.GONE
            // taskType 1 and 3 get their own labels; every other value falls through to the video
            // label.
            binding.tvModel.text=when(signInInfo.taskType){
                1->{
                    //图文
                    "发布图文帖子"
                }
                3->{
                    //音频
                    "发布语音帖子"
                }
                else->{
                    "发布视频帖子"
                }
            }
        }else{
            binding.clSignInBefore.visibility=View.GONE
            binding.clSignIn.visibility=View.VISIBLE
            // Keeps only the part after the single space, so "a b" shows "b". A value with no
            // space, or with two or more, is shown whole.
            val list=signInInfo.updateTime.split(" ")
            if(list.size==2){
                binding.tvSignInTime.text=list[1].toString()
            }else{
                binding.tvSignInTime.text=signInInfo.updateTime.toString()
            }

        }

        // A sex value of 2 reads the woManDia pool; any other value reads manDia.
        if (UserInfoHelper.getUserInfo(requireActivity()).data.sex == 2) {
            binding.tvPrizePool.text=signInInfo.woManDia.toString()
        } else {
            binding.tvPrizePool.text=signInInfo.manDia.toString()
        }
    }

    override fun initView() {
    }

    override fun initListener() {
        binding.ivBg.setOnClickListener {
            startActivity(Intent(requireActivity(),CircleSignInActivity::class.java).putExtra("signInData",signInInfo))
        }
    }
}
