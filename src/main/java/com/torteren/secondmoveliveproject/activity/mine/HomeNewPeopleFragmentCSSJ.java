/*
 * Lists nearby people of the opposite gender to the signed-in user, page by page, and plays one
 * row's voice clip at a time. loadPeople posts the page number and gender with the user's token.
 * On success, page 1 replaces peopleList and later pages append to it, and the refresh layout and
 * state layout are updated to match. Refresh, load-more and the page becoming visible each set
 * pageNo and then call loadPeople. Voice taps arrive through the adapter's listener, which shares
 * voiceUrl, playingPosition, voiceView, mediaPlayer, isPlay and isComplete with playVoice and
 * onPause.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.NearbyPeopleAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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

public class HomeNewPeopleFragmentCSSJ extends BaseFragment {
    private static final String TAG = HomeNewPeopleFragment.class.getSimpleName();
    @BindView(R.id.recy_viewFans)
    RecyclerView recy_viewFans;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartrefreshlayout_atten)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title)
    TextView title;
    private String paramOne;
    private String paramTwo;
    private NearbyPeopleAdapter adapter;
    private List<NearbyPeopleBean.DataBean> peopleList = new ArrayList<>();
    /**
     * Last page returned by the server; onSuccess keeps it so the insert range and the load-more
     * switch can be worked out from its size.
     */
    private List<NearbyPeopleBean.DataBean> fetchedPeople;
    /**
     * 1-based page to request next; load-more raises it before the call, and a failed later page
     * lowers it again.
     */
    private int pageNo = 1;
    ImageView voiceView;
    MediaPlayer mediaPlayer;
    /**
     * Starts empty and is only ever given a new url, never cleared, so the empty check in
     * onVoiceClick holds just for the first tap.
     */
    private String voiceUrl = "";
    boolean isPlay;  // 是否正在播放
    private int playingPosition = -1; // 当前播放条目的索引
    /**
     * True means no player is in use, so playVoice must build a new MediaPlayer.
     */
    boolean isComplete = true; // 是否播放完成

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_recommend_cssj;
    }

    @Override
    public final void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible and user data exists, the list reloads from page 1,
        // since loadPeople reads the user's token and sex.
        if (isVisibleToUser && userDataBean != null) {
            // 用户可见时执行刷新操作
            pageNo = 1;
            loadPeople();
        }
    }

    @Override
    public final void initData() {
        super.initData();
        // The second list and its title stay hidden; only recy_viewFans shows people.
        recycler.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        smartrefreshlayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadPeople();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadPeople();
            }
        });
        recy_viewFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Stored user id, or 0 when none was saved, handed to the adapter.
        int userId = SharedPreferencesUtils.getInt(getActivity(), "userId", 0);
        adapter = new NearbyPeopleAdapter(peopleList, getActivity(), userId);
        recy_viewFans.setAdapter(adapter);

        adapter.voicePlayListener = new NearbyPeopleAdapter.VoicePlayListener() {

            @Override
            public void refreshData() {
                // Only resets the page counter; no request is sent here, so the next refresh or
                // load-more decides what is fetched.
                pageNo = 1;
            }

            @Override
            public void onVoiceClick(int position, ImageView icon, String url) {
                if (TextUtils.isEmpty(voiceUrl)) {
                    Log.e("语音播放", "mp3UrL===>1");
                    voiceUrl = url;
                    playingPosition = position;
                    voiceView = icon;
                    Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(voiceView);
                    playVoice();
                    return;
                }
                Log.e("语音播放", "mp3UrL===>2");
                // Tapping the current row toggles it: a started clip stops and its icon resets,
                // otherwise playVoice is asked to play it.
                if (position == playingPosition) {
                    if (isPlay) {
                        Glide.with(getActivity()).load(R.drawable.home_voice_start).into(voiceView);
                        mediaPlayer.stop();
                        isPlay = false;
                        // isComplete set to true makes the next tap build a fresh player, since a
                        // stopped MediaPlayer has to be prepared again before it can start.
                        isComplete = true;
                        Log.e("语音播放", "mp3UrL===>3");
                    } else {
                        Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(voiceView);
                        // If the clip is still preparing, isPlay and isComplete are both false, so
                        // playVoice creates nothing and preparation goes on.
                        playVoice();
                        Log.e("语音播放", "mp3UrL===>4");
                    }
                } else {
                    Log.e("语音播放", "mp3UrL===>5");
                    // voiceView still points at the old row here, so the stop below resets the old
                    // row's icon. The new row's view is only stored afterwards. A clip still
                    // preparing is dropped too: playVoice releases its player.
                    voiceUrl = url;
                    playingPosition = position;
                    if (!isComplete) {
                        Glide.with(getActivity()).load(R.drawable.home_voice_start).into(voiceView);
                        if (isPlay) mediaPlayer.stop();
                        isPlay = false;
                        isComplete = true;
                    }
                    voiceView = icon;
                    Glide.with(getActivity()).asGif().load(R.drawable.voice_play).into(voiceView);
                    playVoice();
                }
            }
        };
        // First page load once the list and listeners are set up.
        loadPeople();
    }

    private void playVoice() {
        // An empty url, or one containing "caf", plays nothing and leaves all player state as it
        // is.
        if (!voiceUrl.isEmpty() && !voiceUrl.equals("") && !voiceUrl.contains("caf")) {
            try {
                // While a player is preparing or playing, no second one is created; a stopped
                // one is released before its replacement.
                if (isComplete) {
                    Log.e("语音播放", "mp3UrL===>" + voiceUrl);
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(voiceUrl);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Preparation runs in the background and the prepared listener below starts
                    // playback; isComplete stays false until completion, an error, a stop or
                    // onPause.
                    mediaPlayer.prepareAsync();
                    isComplete = false;
                }
            } catch (IOException e) {
                // setDataSource failed: the half-built player is released and both flags reset, so
                // the next tap starts over.
                e.printStackTrace();
                if (mediaPlayer != null) {
                    isPlay = false;
                    isComplete = true;
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            // The listeners are set again on whatever player exists, even when this call built
            // none.
            if (mediaPlayer != null) {
                // 播放完后停止播放的监听
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (mediaPlayer != null) {
                        Glide.with(getActivity()).load(R.drawable.home_voice_start).into(voiceView);
                        // The finished player is stopped but kept; the next playVoice releases it
                        // before making a new one.
                        mediaPlayer.stop();
                        isPlay = false;
                        isComplete = true;
                    }
                });
                // 播放出现异常结束播放监听
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isPlay = false;
                        isComplete = true;
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                });
                // 开始加载时播放监听
                mediaPlayer.setOnPreparedListener(mp -> {
                    // isPlay turns true only here, so a tap during preparation is not treated as a
                    // running clip.
                    isPlay = true;
                    mp.start();
                    mp.seekTo(0);
                });
            }
        }
    }

    /**
     * Stops and releases the player, so the next play builds a new one because isComplete is true.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 离开页面时停止语音播放
        if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlay = false;
                isComplete = true;
        }
    }

    private void loadPeople() {
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // userDataBean must be set before any load, since its token and sex are read here.
        headers.put("token", userDataBean.token + "");
        params.put("pageno", pageNo + "");
        //追加性别
        String sex;
        // Asks for the other gender: sex "1" sends gender "2", and any other value sends "1".
        if (userDataBean.sex.equals("1")) {
            sex = "2";
        } else {
            sex = "1";
        }
        params.put("gender", sex);
        EasyHttp.post(BaseNetWorkAllApi.APP_appfujinren_list).params(params).accessToken(true).headers(headers).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    // Only code 0 counts as data; any other code is handled below as a failed
                    // page.
                    if (new JSONObject(s).getInt("code") == 0) {
                        fetchedPeople = new Gson().fromJson(s, NearbyPeopleBean.class).getData();
                        if (pageNo == 1) {
                            peopleList.clear();
                            peopleList.addAll(fetchedPeople);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page tells the layout that there is no more data.
                            if (fetchedPeople.size() == 0) {
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            peopleList.addAll(fetchedPeople);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                            // The range starts at the old size. For example, 20 rows plus 10
                            // fetched inserts 10 rows at 20.
                            adapter.notifyItemRangeInserted(peopleList.size() - fetchedPeople.size(), fetchedPeople.size());
                        }
                        // An empty page turns load-more off, and any non-empty page, a refresh
                        // included, turns it back on.
                        if (fetchedPeople.isEmpty() && smartrefreshlayout != null) {
                            smartrefreshlayout.setEnableLoadMore(false);
                        } else if (smartrefreshlayout != null) {
                            smartrefreshlayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (pageNo == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                        } else {
                            // A rejected later page gives back its number, so the next load-more
                            // asks for the same page.
                            pageNo--;
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                    }
                    // The empty view shows whenever the list has no rows after this answer,
                    // whether the page failed or came back empty.
                    if (peopleList != null && peopleList.size() == 0) {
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
                    // An unreadable answer ends the spinners and shows the error view.
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh();
                        smartrefreshlayout.finishLoadMore();
                    }
                    if (stateLayout != null) {
                        stateLayout.showErrorView();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                hideLoading();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNo > 1) pageNo--;
                if (smartrefreshlayout != null) {
                    // Both are ended because either a refresh or a load-more may be in progress.
                    smartrefreshlayout.finishRefresh();
                    smartrefreshlayout.finishLoadMore();
                }
                if (stateLayout != null) {
                    stateLayout.showErrorView();
                }
            }
        });
    }
}
