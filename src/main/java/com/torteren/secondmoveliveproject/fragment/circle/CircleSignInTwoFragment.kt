/*
 * Fills the second sign-in card from a CircleSignInInfoBean passed as the "data" argument. The
 * card shows the task label, the visit, sign-in and online counts, the remaining diamonds, the
 * prize pool for the user's sex, and a progress bar of remaining diamonds. bindSignInInfo can be
 * called again with a new bean to redraw the card. It stores that bean, but nothing in this
 * fragment reads it back.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.FragmentCircleSignInTwoBinding
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2

class CircleSignInTwoFragment : BaseFragment2() {
    private lateinit var binding: FragmentCircleSignInTwoBinding

    private lateinit var viewModel: CircleViewModel2
    private var signInInfo: CircleSignInInfoBean? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.circle_fragment_sign_in_two, container, false)
        binding = FragmentCircleSignInTwoBinding.bind(view)
        viewModel = CircleViewModel2()
        return binding.root
    }

    override fun initData() {
        // As in the first card, a missing "data" argument makes this non-null cast throw.
        val data = arguments?.get("data") as CircleSignInInfoBean
        bindSignInInfo(data)
    }

    fun bindSignInInfo(signInInfo: CircleSignInInfoBean?) {
        if (signInInfo == null) {
            return
        }
        this.signInInfo = signInInfo
        // Same mapping as the first card: 1 and 3 have their own labels and anything else shows
        // the video label.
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
        binding.tvBrowserNum.text=signInInfo.visitNum.toString()
        binding.tvSignInNum.text=signInInfo.signinNum.toString()
        binding.tvOnlienNum.text=signInInfo.onlineNum.toString()
        binding.tvDiamond.text=signInInfo.surplusDia.toString()

        // A sex value of 2 shows woManDia, otherwise manDia.
        if (UserInfoHelper.getUserInfo(requireActivity()).data.sex == 2) {
            binding.tvPrizePool.text=signInInfo.woManDia.toString()
        } else {
            binding.tvPrizePool.text=signInInfo.manDia.toString()
        }

        // The bar spans surplusDia plus receiveDia and fills to surplusDia. For example, surplus
        // 30 and receive 70 give max 100 and progress 30, a bar 30% full. If both are zero, max is
        // 0 and the bar stays empty.
        binding.pbDiamond.max=signInInfo.surplusDia+signInInfo.receiveDia
        binding.pbDiamond.progress=signInInfo.surplusDia
    }

    override fun initView() {
    }

    override fun initListener() {

    }
}
