/*
 * Shows a feed of recommended people under a horizontal strip of circle heads, and plays each
 * row's voice clip in place. initData wires the refresh layout and the list adapter, then starts
 * both requests. Refresh, load-more and becoming visible (when userDataBean is set) start them
 * again, and pageNo decides whether the people list is replaced (page 1) or appended to. Taps on a
 * row's voice icon come back through the adapter's VoicePlayListener, which shares one MediaPlayer
 * and the fields playingView, playingPosition, audioUrl, isPlay and isComplete; onPause tears that
 * player down. The four view fields are set by HomeRecommendFragmentCSSJ_ViewBinding.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.CircleHeadAdapter;
import com.torteren.secondmoveliveproject.adapter.NearbyPeopleAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.CircleHeadImageBean;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommendFragmentCSSJ extends BaseFragment {

    @Override
    public final int getLayoutId() {
        // The layout must contain all four ids bound below (recycler, recy_viewFans,
        // smartrefreshlayout_atten, state_layout), because the binding looks each one up as a
        // required view.
        return R.layout.fragment_recommend_cssj;
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    @Override
    public final void initView() {
    }

    /**
     * Horizontal strip of circle heads. Its layout manager is set in initData, but it has no
     * adapter until the first code-0 circle-heads response, so it stays empty until then.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Vertical list of recommended people, filled from dataList through NearbyPeopleAdapter.
     */
    @BindView(R.id.recy_viewFans)
    RecyclerView recy_viewFans;
    /**
     * Drives pull-to-refresh (page 1) and load-more (next page). Response callbacks null-check it
     * because unbind sets it to null and a response may still come in later.
     */
    @BindView(R.id.smartrefreshlayout_atten)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Shown with its empty view when dataList is empty after a parsed response, and with its error
     * view on failures; hidden otherwise.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Read from the fragment arguments "param1" and "param2" in onCreate; both stay null when no
     * arguments were supplied.
     */
    private String argument1;
    private String argument2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }
    }
    /**
     * Handed to NearbyPeopleAdapter once in initData and never reassigned. Page 1 clears and
     * refills it in place and later pages append to it, each followed by an adapter notification.
     */
    private List<NearbyPeopleBean.DataBean> dataList=new ArrayList<>();
    private NearbyPeopleAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts at page 1 and reloads both the list and the strip, but only
        // when userDataBean is set, since both requests read from it.
        if (isVisibleToUser) {
            if (userDataBean!=null){
                pageNo=1;
                requestNearbyPeople();
                requestCircleHeads();
            }
        }
    }

    /**
     * 1-based page sent as "pageno". Refresh, visibility and the adapter's refreshData set it to
     * 1, load-more increments it, and a failed request steps it back. Example: pages 1 and 2 are
     * loaded, load-more sets 3, a failure puts it back to 2.
     */
    private int pageNo=1;
    /**
     * Items from the most recent successful response; they also decide the value passed to
     * setEnableLoadMore(...).
     */
    private List<NearbyPeopleBean.DataBean> newItems;

    @Override
    public final void initData() {
        super.initData();
        // Pull-to-refresh restarts at page 1 and fetches the circle heads again as well.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                requestNearbyPeople();
                requestCircleHeads();
            }
        });
        // Load-more advances the page before requesting, so the request asks for the next page;
        // the circle-heads strip is fetched again too and replaced by the response.
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                requestNearbyPeople();
                requestCircleHeads();
            }
        });
        recy_viewFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The signed-in id stored under "userId" (0 when absent) is passed to the adapter
        // alongside the list.
        int ownid = SharedPreferencesUtils.getInt(getActivity(), "userId", 0);
        adapter = new NearbyPeopleAdapter(dataList, getActivity(), ownid);
        recy_viewFans.setAdapter(adapter);
        adapter.voicePlayListener = new NearbyPeopleAdapter.VoicePlayListener() {
            @Override
            public void refreshData() {
                // Only resets the counter; no request is made here. A later refresh also uses page
                // 1, while a later load-more first increments it and asks for page 2.
                pageNo=1;
            }

            @Override
            public void onVoiceClick(int position, ImageView voiceIcon, String url) {
                if (TextUtils.isEmpty(audioUrl)) {
                    {
                        Log.e("语音播放", "mp3UrL===>1");
                        audioUrl = url;
                        playingPosition = position;
                        playingView = voiceIcon;
                        Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(playingView);
                        // A URL containing "caf" builds no player, but the icon has already
                        // switched to the animated image above.
                        if (!audioUrl.isEmpty() && !audioUrl.equals("") && !audioUrl.contains("caf")) {
                            try {
                                // A new player is built only when isComplete is true, meaning the
                                // previous clip finished or was torn down. Any old instance is
                                // released first, so one MediaPlayer is held at a time. isComplete
                                // then stays false until completion, error, a stop or onPause sets
                                // it back.
                                if (isComplete) {
                                    Log.e("语音播放", "mp3UrL===>" + audioUrl);
                                    if (mediaPlayer != null) mediaPlayer.release();
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(audioUrl);
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.prepareAsync();
                                    isComplete = false;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (mediaPlayer != null) {
                                    isPlay = false;
                                    isComplete = true;
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                            // Attached to whatever player the field now holds: the one just built,
                            // or the one still preparing when isComplete was false.
                            if (mediaPlayer != null) {

                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mediaPlayer != null) {
                                            Glide.with(getActivity()).load(R.drawable.home_voice_start).into(playingView);
                                            mediaPlayer.stop();
                                            isPlay = false;
                                            isComplete = true;
                                        }
                                    }
                                });

                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                            isPlay = false;
                                            isComplete = true;
                                        }
                                        return true;
                                    }
                                });

                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        isPlay = true;
                                        mp.start();
                                        mp.seekTo(0);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    Log.e("语音播放", "mp3UrL===>2");
                    //非第一次点击播放
                    if (position == playingPosition) {
                        //后续对同一个条目进行点击直接操作的是之前的mp3音频播放器
                        if (!isPlay) {
                            // Same row, not playing: if the last clip finished, a fresh player is
                            // built for the same audioUrl. If it is still preparing (isComplete
                            // false), nothing new is built and the listeners are set again on that
                            // player.
                            Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(playingView);
                            if (!audioUrl.isEmpty() && !audioUrl.equals("") && !audioUrl.contains("caf")) {
                                try {
                                    if (isComplete) {
                                        Log.e("语音播放", "mp3UrL===>" + audioUrl);
                                        if (mediaPlayer != null) mediaPlayer.release();
                                        mediaPlayer = new MediaPlayer();
                                        mediaPlayer.setDataSource(audioUrl);
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        mediaPlayer.prepareAsync();
                                        isComplete = false;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (mediaPlayer != null) {
                                        isPlay = false;
                                        isComplete = true;
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                }

                                // The same three listeners as the first-tap path, set on the
                                // current player.
                                if (mediaPlayer != null) {

                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            if (mediaPlayer != null) {
                                                Glide.with(getActivity()).load(R.drawable.home_voice_start).into(playingView);
                                                mediaPlayer.stop();
                                                isPlay = false;
                                                isComplete = true;
                                            }
                                        }
                                    });

                                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            if (mediaPlayer != null) {
                                                mediaPlayer.stop();
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                                isPlay = false;
                                                isComplete = true;
                                            }
                                            return true;
                                        }
                                    });

                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            isPlay = true;
                                            mp.start();
                                            mp.seekTo(0);
                                        }
                                    });
                                }
                            }
                            Log.e("语音播放", "mp3UrL===>4");
                        } else {
                            //若同一个条目在其playing状态时点击的话则停止播放
                            Glide.with(getActivity()).load(R.drawable.home_voice_start).into(playingView);
                            // The player is only stopped, not released. isComplete true makes the
                            // next tap on this row build a new player and release this one.
                            mediaPlayer.stop();
                            isPlay = false;
                            isComplete = true;
                            Log.e("语音播放", "mp3UrL===>3");
                        }
                    } else {
                        Log.e("语音播放", "mp3UrL===>5");
                        // From here audioUrl and playingPosition describe the new row, while
                        // playingView still refers to the old row until it is reassigned below.
                        audioUrl = url;
                        //更新上次播放的条目
                        playingPosition = position;
                        // The old row's icon is reset here, before playingView is pointed at the
                        // new row below. Swapping the order would reset the new row's icon
                        // instead. A clip still preparing is dropped too; its player is released
                        // when the new one is built.
                        if (!isComplete) {
                            Glide.with(getActivity()).load(R.drawable.home_voice_start).into(playingView);
                            if (isPlay) mediaPlayer.stop();
                            isPlay = false;
                            isComplete = true;
                        }
                        playingView = voiceIcon;
                        Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(playingView);
                        // This now matches the first-tap path, and isComplete is always true here.
                        // Example: row 2 is playing and row 5 is tapped; row 2's icon is reset and
                        // its player stopped, then a new player is built for row 5's URL.
                        if (!audioUrl.isEmpty() && !audioUrl.equals("") && !audioUrl.contains("caf")) {
                            try {
                                if (isComplete) {
                                    Log.e("语音播放", "mp3UrL===>" + audioUrl);
                                    if (mediaPlayer != null) mediaPlayer.release();
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(audioUrl);
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.prepareAsync();
                                    isComplete = false;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (mediaPlayer != null) {
                                    isPlay = false;
                                    isComplete = true;
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }

                            if (mediaPlayer != null) {

                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mediaPlayer != null) {
                                            Glide.with(getActivity()).load(R.drawable.home_voice_start).into(playingView);
                                            mediaPlayer.stop();
                                            isPlay = false;
                                            isComplete = true;
                                        }
                                    }
                                });

                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                            isPlay = false;
                                            isComplete = true;
                                        }
                                        return true;
                                    }
                                });
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        isPlay = true;
                                        mp.start();
                                        mp.seekTo(0);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        LinearLayoutManager headsLayoutManager = new LinearLayoutManager(getActivity());
        headsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler.setLayoutManager(headsLayoutManager);
        // Initial load for both the list and the strip, with pageNo at its starting value of 1.
        // Both requests read userDataBean, so it must already be set when initData runs.
        requestNearbyPeople();
        requestCircleHeads();
    }
    /**
     * Posts {"userId": ...} as JSON. Only code 0 updates the strip. Each such response installs a
     * new CircleHeadAdapter, so a reload replaces the heads rather than adding to them. Other
     * codes, unreadable answers and errors leave the strip as it was.
     */
    private void requestCircleHeads() {
        // The body is built with org.json. If put throws JSONException, the exception is only
        // logged and no request is sent, because the post sits in the same try block.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("userId", userDataBean.userId);
            EasyHttp.post(BaseNetWorkAllApi.mj_recommend)
                    .upJson(requestBody.toString())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The callback hands back the raw body as a String. It is parsed
                            // twice: first with org.json to read "code", then by Gson into
                            // CircleHeadImageBean.
                            String response= (String) o;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // 使用 Gson 将 JSON 转为对象
                                    List<CircleHeadImageBean.CircleHeadChild> data = new Gson().fromJson(response, CircleHeadImageBean.class).getData();
                                    recycler.setAdapter(new CircleHeadAdapter(getContext(), data));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // 处理错误
                            System.out.println("请求失败: " + e.getMessage());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //播放相关变量
    MediaPlayer mediaPlayer;
    /**
     * Icon of the row whose clip is playing or was last played. Completion and switching rows
     * reset this view's image.
     */
    ImageView playingView;
    /**
     * True when no clip is pending or playing, so the next tap may build a new player. It is false
     * from prepareAsync until completion, error, a stop or onPause.
     */
    boolean isComplete=true;
    /**
     * True only from onPrepared until the next completion, stop, error or pause. A tap on the same
     * row uses it to choose between stopping and replaying.
     */
    boolean isPlay;
    private String audioUrl="";  //每次播放的音频源
    private int playingPosition=-1;//上次 是第几个item 播放的音频
    /**
     * Leaving the page stops and releases any player and resets the flags, so the next tap builds
     * a new player.
     */
    @Override
    public void onPause() {
        super.onPause();
        //如果正在播放则停止播放
        if (mediaPlayer != null) {
            // 停止播放
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlay = false;
            isComplete=true;
        }
    }
    /**
     * Loads page pageNo of recommended people using the token header. It replaces or appends to
     * dataList, calls finishRefresh, finishLoadMore, finishLoadMoreWithNoMoreData and
     * setEnableLoadMore on the refresh layout, and shows stateLayout when the list ends up empty.
     */
    private void requestNearbyPeople() {
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token",userDataBean.token+"");
        params.put("pageno", pageNo + "");
        // Asks for the other gender from the stored profile: sex 1 sends "2" and any other value
        // sends "1". When the fragment is not added, requireContext would throw, so "1" is sent
        // instead.
        if (isAdded()) {
            int sex = UserInfoHelper.getUserInfo(requireContext()).getData().getSex();
            params.put("gender", sex == 1 ? "2" : "1");
        }else {
            params.put("gender", "1");
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_RECOMMENTLIST)
                .params(params)
                .accessToken(true)
                .headers(headers) //需要传token的时候的方法
                .timeStamp(true)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // hideLoading runs before parsing, so it is called for every outcome,
                        // including a JSONException.
                        String response = (String) o;
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            if (code == 0) {
                                // newItems comes from the Gson parse of the same body whose "code"
                                // was just read with org.json.
                                newItems = new Gson().fromJson(response, NearbyPeopleBean.class).getData();
                                // Page 1 replaces dataList in place, finishes the refresh spinner
                                // and redraws the whole list.
                                if (pageNo==1){
                                    dataList.clear();
                                    dataList.addAll(newItems) ;
                                if (smartrefreshlayout!=null){smartrefreshlayout.finishRefresh();}
                                adapter.notifyDataSetChanged();
                            }else {
                                // An empty later page calls finishLoadMoreWithNoMoreData and then
                                // still falls through to finishLoadMore below.
                                if(newItems.size()==0){
                                   if (smartrefreshlayout!=null){smartrefreshlayout.finishLoadMoreWithNoMoreData();}
                                }
                                dataList.addAll(newItems);
                                if (smartrefreshlayout!=null){smartrefreshlayout.finishLoadMore();}
                                // The start index is the old size: 20 rows plus 10 new gives 30 -
                                // 10 = 20, and the 10 new rows are inserted there.
                                adapter.notifyItemRangeInserted(dataList.size() - newItems.size(),newItems.size());

                            }
                                // setEnableLoadMore receives whether this page had any items.
                                if (newItems.isEmpty()){
                                    if (smartrefreshlayout!=null)
                                    {smartrefreshlayout.setEnableLoadMore(false);}
                                }else {
                                    if (smartrefreshlayout!=null){smartrefreshlayout.setEnableLoadMore(true);}
                                }

                            } else {
                                // A non-zero code leaves dataList unchanged; only finishRefresh
                                // (page 1) or finishLoadMore (later pages) is called.
                                if (pageNo==1){
                                    if (smartrefreshlayout!=null)
                                    {smartrefreshlayout.finishRefresh();}
                                }else {
                                    if (smartrefreshlayout!=null)
                                    {smartrefreshlayout.finishLoadMore();}
                                }
                            }
                            // Checked after every parsed response, whatever the code. For example,
                            // a first page that returns zero items clears the list and shows the
                            // empty view.
                            if (dataList != null &&dataList.size()==0  ) {//空白页面
                                if (stateLayout != null) {
                                    stateLayout.setVisibility(View.VISIBLE);
                                    stateLayout.showEmptyView();
                                }

                            } else {
                                if (stateLayout != null) {
                                    stateLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that fails to parse, or has no integer "code", ends both
                            // spinners and shows the error view; dataList is left as it was.
                            if (smartrefreshlayout!=null){smartrefreshlayout.finishRefresh();smartrefreshlayout.finishLoadMore();}
                            if (stateLayout!=null){stateLayout.showErrorView();}
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any failure ends the refresh and load-more and shows the error view; a
                        // failed load-more gives its page back.
                        hideLoading();
                        // Example: a failed load-more for page 3 sets pageNo back to 2, so the
                        // next load-more asks for page 3 again.
                        if (pageNo>1){pageNo--;}
                        if (smartrefreshlayout!=null){smartrefreshlayout.finishRefresh();smartrefreshlayout.finishLoadMore();}
                        if (stateLayout!=null){
                            stateLayout.showErrorView();
                        }

                    }
                });
    }
}
