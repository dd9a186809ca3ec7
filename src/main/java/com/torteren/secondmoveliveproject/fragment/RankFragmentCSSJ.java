/*
 * Shows one ranking board and plays the voice clips attached to its rows. onCreateView reads the
 * board selector from the arguments and calls loadRankList, which posts a request and parses the
 * reply. showTopThree then fills the podium views from the first entries, and the full list goes
 * to the RecyclerView adapter. Voice taps from the adapter drive one shared MediaPlayer through
 * playAudio and stopPlayback. The fields audioUrl, playingIndex, isPlay and isComplete record
 * which row owns the player and whether it is idle, preparing or playing. onPause releases the
 * player, and setUserVisibleHint stops it when the page is hidden.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.adapter.RankAdapter;
import com.torteren.secondmoveliveproject.bean.RankBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.VipIconUtils;
import com.torteren.secondmoveliveproject.view.CircleProgressImageView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankFragmentCSSJ extends Fragment {

    /**
     * ButterKnife fills these view fields in onCreateView. unbind in onDestroyView clears them, so
     * code that runs after a network reply must check for null before touching them.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.user_avatar1)
    RoundedImageView userAvatar1;
    @BindView(R.id.user_name1)
    TextView userName1;
    @BindView(R.id.tv_Quantity_first)
    TextView tvQuantityFirst;
    @BindView(R.id.user_avatar2)
    RoundedImageView userAvatar2;
    @BindView(R.id.user_name2)
    TextView userName2;
    @BindView(R.id.tv_Quantity_second)
    TextView tvQuantitySecond;
    @BindView(R.id.user_avatar3)
    RoundedImageView userAvatar3;
    @BindView(R.id.user_name3)
    TextView userName3;
    @BindView(R.id.tv_Quantity_third)
    TextView tvQuantityThird;
    @BindView(R.id.ll_rank1)
    LinearLayout llRank1;
    @BindView(R.id.re_back_1)
    RelativeLayout reBack1;
    @BindView(R.id.ima_crown_1)
    ImageView imaCrown1;
    @BindView(R.id.ll_rank2)
    LinearLayout llRank2;
    @BindView(R.id.re_back_2)
    RelativeLayout reBack2;
    @BindView(R.id.ima_crown_2)
    ImageView imaCrown2;
    @BindView(R.id.ll_rank3)
    LinearLayout llRank3;
    @BindView(R.id.re_back_3)
    RelativeLayout reBack3;
    @BindView(R.id.ima_crown_3)
    ImageView imaCrown3;
    @BindView(R.id.recy_people)
    RecyclerView recyRank;
    @BindView(R.id.ll_rem)
    LinearLayout llRem;
    private Unbinder unbinder;
    private RankAdapter adapter;
    /**
     * The adapter holds this same list object, so loadRankList refills it in place with clear and
     * addAll rather than assigning a new list, then notifies the adapter.
     */
    private List<RankBean.DataBean> rankList = new ArrayList<>();
    /**
     * Sent as the "secondType" request parameter. This default applies until onCreateView copies
     * the "param1" argument over it.
     */
    private String secondType = "1";
    private String type;//查询类型
    private String rankType;//榜单类型
    /**
     * The signed-in user's id, read in onCreateView with a default of 0. It is compared with each
     * podium entry's user id to pick between the "self" and "other" detail screens.
     */
    int userId;

    /**
     * Stores the board selector and also writes both values under "param1" and "param2", the keys
     * onCreateView reads back.
     */
    public RankFragmentCSSJ(String rankType) {
        this.rankType = rankType;
        // Kept as arguments too, so a fragment the system recreates loads the same board.
        Bundle args = new Bundle();
        args.putString("param1", secondType);
        args.putString("param2", rankType);
        setArguments(args);
    }

    /**
     * The platform calls this no-argument constructor when it recreates the fragment, so rankType
     * then comes only from the saved arguments.
     */
    public RankFragmentCSSJ() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_cssj, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Argument values override the field defaults, so both constructors end up with the same
        // secondType and rankType once the view exists.
        if (getArguments() != null) {
            secondType = getArguments().getString("param1");
            rankType = getArguments().getString("param2");
        }
        // Tapping the state layout, which shows the empty view after a failed or empty load,
        // repeats the request.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRankList();
            }
        });
        recyRank.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        userId = SharedPreferencesUtils.getInt(getActivity(), "userId", 0);
        // The adapter gets rankType and userId here, so both must be set before this line;
        // rankType comes from the arguments read above.
        adapter = new RankAdapter(rankList, rankType, getActivity(), userId);
        recyRank.setAdapter(adapter);
        // Handles three cases. The very first tap starts a clip. A tap on the row that owns the
        // player toggles it. A tap on another row switches the player to that row's clip.
        adapter.voiceClickListener = new RankAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClick(int position, CircleProgressImageView progressImage, String mp3Url) {
                // audioUrl starts as "" and is only ever reassigned to a row's clip URL, so only
                // taps made before any clip was set take this branch.
                if (TextUtils.isEmpty(audioUrl)) {
                    Log.e("语音播放", "mp3UrL===>1");
                    audioUrl = mp3Url;
                    playingIndex = position;
                    RankFragmentCSSJ.this.progressImage = progressImage;
                    playAudio();
                } else {
                    Log.e("语音播放", "mp3UrL===>2");
                    if (position == playingIndex) {
                        // When the same row is not playing, playAudio builds a new player only if
                        // isComplete is true. A clip that is still preparing therefore keeps its
                        // player, and playAudio just re-attaches the listeners.
                        if (!isPlay) {
                            playAudio();
                            Log.e("语音播放", "mp3UrL===>4");

                        } else {
                            // stopPlayback sets isComplete to true, so the next tap on this row
                            // prepares the clip again from the start.
                            stopPlayback();
                            Log.e("语音播放", "mp3UrL===>3");
                        }
                    } else {
                        Log.e("语音播放", "mp3UrL===>5");
                        audioUrl = mp3Url;
                        playingIndex = position;
                        // Only a playing clip is stopped here. stopPlayback also resets the old
                        // row's progress view, which progressImage still points to at this moment.
                        if (isPlay) {
                            stopPlayback();
                        }
                        // A clip still preparing is dropped: playAudio releases its player.
                        isComplete = true;
                        RankFragmentCSSJ.this.progressImage = progressImage;
                        playAudio();
                    }
                }
            }
        };
        loadRankList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null. The null checks in the load callbacks and in
        // showTopThree depend on this.
        unbinder.unbind();
    }

    /**
     * 加载榜单
     */
    final void loadRankList() {
        // Maps the board selector to the server's query type: "0"→"2", "1"→"3", "2"→"1", "3"→"4",
        // "4"→"5", "5"→"6". For example, rankType "2" sends type "1". Any other value leaves type
        // as it was from the previous call, or null on the first call.
        if (rankType.equals("0")) {
            type = "2";
        } else if (rankType.equals("1")) {
            type = "3";
        } else if (rankType.equals("2")) {
            type = "1";
        } else if (rankType.equals("3")) {
            type = "4";
        } else if (rankType.equals("4")) {
            type = "5";
        } else if (rankType.equals("5")) {
            type = "6";
        }
        HttpParams params = new HttpParams();
        params.put("secondType", secondType);
        params.put("type", type);
        // The reply can arrive after the view is destroyed. That is why every branch below checks
        // stateLayout for null before using it.
        EasyHttp.post(BaseNetWorkAllApi.APP_RankList)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The raw reply string is parsed twice: once as a JSONObject for the
                            // code and data checks, and again by Gson into RankBean for the
                            // entries.
                            JSONObject object = new JSONObject((String) t);
                            // Only code 0 with a non-empty data array hides the state layout. Any
                            // other code, a missing or empty data array, or an unreadable reply
                            // shows the empty view.
                            if (object.getInt("code") == 0) {
                                if (object.optJSONArray("data") != null) {
                                    if (object.optJSONArray("data").length()>0) {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.GONE);
                                        }
                                        RankBean rankBean = new Gson().fromJson((String) t, RankBean.class);
                                        List<RankBean.DataBean> list = rankBean.getData();
                                        // Podium views are filled before the adapter list, using
                                        // the same list object. The podium click listeners keep a
                                        // reference to that list.
                                        showTopThree(list);
                                        rankList.clear();
                                        rankList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.VISIBLE);
                                            stateLayout.showEmptyView();
                                        }
                                    }

                                } else {
                                    if (stateLayout != null) {
                                        stateLayout.setVisibility(View.VISIBLE);
                                        stateLayout.showEmptyView();
                                    }
                                }
                            } else {
                                if (stateLayout != null) {
                                    stateLayout.setVisibility(View.VISIBLE);
                                    stateLayout.showEmptyView();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (stateLayout != null) {
                                stateLayout.setVisibility(View.VISIBLE);
                                stateLayout.showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (stateLayout != null) {
                            stateLayout.setVisibility(View.VISIBLE);
                            stateLayout.showEmptyView();
                        }
                    }
                });
    }

    /**
     * mediaPlayer is null until the first playAudio, and again after onPause or a player error.
     * progressImage is the progress view of the row that owns the clip.
     */
    MediaPlayer mediaPlayer;
    CircleProgressImageView progressImage;
    /**
     * Becomes true only in onPrepared, when playback actually starts. stopPlayback, a failed
     * setDataSource and the error listener set it back to false.
     */
    boolean isPlay;//是否播放
    String audioUrl = "";
    /**
     * -1 until a clip is chosen. The voice callback compares it with the tapped row's position.
     */
    int playingIndex = -1;

    /**
     * True means the next playAudio must build a fresh player. It turns false as soon as a player
     * starts preparing.
     */
    boolean isComplete = true;//是否播放完成

    /**
     * 停止播放
     */
    final void stopPlayback() {
        // Both mediaPlayer and progressImage must be non-null here. Every caller checks
        // mediaPlayer first, and progressImage is set before any player exists.
        mediaPlayer.stop();
        progressImage.stop();
        isPlay = false;
        isComplete = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After stopping, the player is released and nulled, so the next playAudio builds a new
        // one. isComplete is already true at this point because stopPlayback set it.
        if (mediaPlayer != null) {
            stopPlayback();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, the player is only stopped, not released. The released-and-nulled case is
        // left to onPause.
        if (!isVisibleToUser) {// 界面不可见
            if (mediaPlayer != null) {
                stopPlayback();
            }
        }
    }

    /**
     * 播放语音（跳过空地址和 caf 格式）
     */
    void playAudio() {
        // A blank URL or one containing "caf" does nothing at all: no player is created and no
        // listeners change.
        if (audioUrl.isEmpty() || audioUrl.equals("") || audioUrl.contains("caf")) {
        } else {
            try {
                // When isComplete is false, a player for the current clip is already preparing or
                // playing, so it is kept and only its listeners are set again below.
                if (isComplete) {
                    Log.e("语音播放", "mp3UrL===>" + audioUrl);
                    // The previous player is released before it is replaced, so at most one player
                    // holds audio resources.
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once and playback begins in the prepared listener.
                    // clearDuration resets the row's progress before that.
                    mediaPlayer.prepareAsync();
                    progressImage.clearDuration();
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
            // The listeners are attached to whichever player is current. The completion and error
            // listeners act on the mediaPlayer field, not on the player passed in.
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When a clip ends, stopPlayback resets the progress view and flags, so
                        // tapping the same row plays it again with a fresh player.
                        if (mediaPlayer != null) {
                            stopPlayback();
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
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener for this failure.
                        return true;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The duration must reach the progress view before its animation starts.
                        // isPlay becomes true only once sound actually begins.
                        progressImage.setDuration(mediaPlayer.getDuration());
                        progressImage.play();
                        isPlay = true;
                        mp.start();
                        mp.seekTo(0);
                    }
                });
            }
        }
    }

    /**
     * Fills the podium from the first one, two or three entries, depending on list size. For
     * example, a list of 5 takes the last branch and shows entries 0–2; later entries appear only
     * in the adapter. When rankType is "5" the score shown is getTotalMeiLi, otherwise
     * getTotalMoney, turned into text with + "".
     */
    void showTopThree(List<RankBean.DataBean> list) {
        // After onDestroyView, unbind has cleared the podium views.
        if (list.size() > 0 && llRank1 != null) {
            // ImageLoader2 needs the activity as its context. Without one, the views are not
            // filled, but the click listeners below are still set.
            if (getActivity() != null) {
                if (list.size() <= 1) {
                    ImageLoader2.load(getActivity(), list.get(0).getPic(), userAvatar1);
                    userName1.setText(list.get(0).getNick());
                    if (rankType.equals("5")) {
                        tvQuantityFirst.setText(list.get(0).getTotalMeiLi() + "");
                    } else {
                        tvQuantityFirst.setText(list.get(0).getTotalMoney() + "");
                    }
                    VipIconUtils.setVipStyle(list.get(0).getIsVip(), userName1);
                } else if (list.size() <= 2) {
                    ImageLoader2.load(getActivity(), list.get(0).getPic(), userAvatar1);
                    userName1.setText(list.get(0).getNick());
                    ImageLoader2.load(getActivity(), list.get(1).getPic(), userAvatar2);
                    userName2.setText(list.get(1).getNick());
                    if (rankType.equals("5")) {
                        tvQuantityFirst.setText(list.get(0).getTotalMeiLi() + "");
                        tvQuantitySecond.setText(list.get(1).getTotalMeiLi() + "");
                    } else {
                        tvQuantityFirst.setText(list.get(0).getTotalMoney() + "");
                        tvQuantitySecond.setText(list.get(1).getTotalMoney() + "");
                    }
                    VipIconUtils.setVipStyle(list.get(0).getIsVip(), userName1);
                    VipIconUtils.setVipStyle(list.get(1).getIsVip(), userName2);
                } else {
                    ImageLoader2.load(getActivity(), list.get(0).getPic(), userAvatar1);
                    userName1.setText(list.get(0).getNick());
                    ImageLoader2.load(getActivity(), list.get(1).getPic(), userAvatar2);
                    userName2.setText(list.get(1).getNick());
                    ImageLoader2.load(getActivity(), list.get(2).getPic(), userAvatar3);
                    userName3.setText(list.get(2).getNick());
                    if (rankType.equals("5")) {
                        tvQuantityFirst.setText(list.get(0).getTotalMeiLi() + "");
                        tvQuantitySecond.setText(list.get(1).getTotalMeiLi() + "");
                        tvQuantityThird.setText(list.get(2).getTotalMeiLi() + "");
                    } else {
                        tvQuantityFirst.setText(list.get(0).getTotalMoney() + "");
                        tvQuantitySecond.setText(list.get(1).getTotalMoney() + "");
                        tvQuantityThird.setText(list.get(2).getTotalMoney() + "");
                    }
                    VipIconUtils.setVipStyle(list.get(0).getIsVip(), userName1);
                    VipIconUtils.setVipStyle(list.get(1).getIsVip(), userName2);
                    VipIconUtils.setVipStyle(list.get(2).getIsVip(), userName3);
                }
            }
            // Each podium click compares the entry's user id with the stored userId. A match opens
            // the details screen with only "self". Otherwise it passes the id as a "userid" string
            // together with "other".
            llRank1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(0).getUserId() == userId) {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                    } else {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", list.get(0).getUserId() + "").putExtra("isSelfOrOther", "other"));
                    }
                }
            });
            // The second and third slots get a click listener only when the list has an entry for
            // them, so list.get(1) or list.get(2) is never called on a shorter list.
            if (list.size() > 1) llRank2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(1).getUserId() == userId) {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                    } else {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", list.get(1).getUserId() + "").putExtra("isSelfOrOther", "other"));
                    }
                }
            });
            if (list.size() > 2) llRank3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(2).getUserId() == userId) {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                    } else {
                        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", list.get(2).getUserId() + "").putExtra("isSelfOrOther", "other"));
                    }
                }
            });
        }
    }
}
