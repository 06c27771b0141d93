/*
 * Plays a course's audio ("fm") tracks through one MediaPlayer owned by this bound service, and
 * exposes playback to clients through the MusicController binder. A client must register its
 * listener with setOnLineCourseMusicInterface before playing, because play and the player
 * callbacks call it without a null check; the FM-detail listener is optional. play(...) filters
 * the given course list down to fm entries, finds the chosen track's position and builds the
 * player; when a track completes, the listening time is saved and nextMusic advances. Next and
 * previous play a track only if the course is free, paid or priced zero, or the track itself is
 * free; otherwise playback pauses and a payment dialog opens. Listening time is measured from a
 * start timestamp kept in shared preferences and is posted to the server on pause or completion.
 */
package com.raldara.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.fragment.ZhengNianPayActivity;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.interfaceCallBack.OnLineCourseFmDetailMusicInterface;
import com.raldara.interfaceCallBack.OnLineCourseMusicInterface;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MusicBindService extends Service {

    /**
     * Shared by the controller and onDestroy; every call to play(...) with arguments replaces it
     * with a new instance.
     */
    private MediaPlayer mPlayer;

    /**
     * Holds the current playlist and position; all clients of the service share this one object.
     */
    public class MusicController extends Binder {
        private OnlineCourseVideoListBean.DataEntity item;
        private OnlineCourseBean.DataEntity dataEntity;
        private List<OnlineCourseVideoListBean.DataEntity> courseList;
        private List<OnlineCourseVideoListBean.DataEntity> courseMusicList;
        private String sceId;
        /**
         * Index of the current track within courseMusicList, the fm-only list.
         */
        private int playIndex = 0;
        /**
         * Index of the current track within courseList; once initPlayMusic has run, courseList is
         * itself the fm-only list.
         */
        private int playAllIndex = 0;
        private OnLineCourseMusicInterface mOnLineCourseMusicInterface;
        private OnLineCourseFmDetailMusicInterface onLineCourseFmDetailMusicInterface;

        /**
         * Resumes the existing player. If there is no player yet, the resulting exception is
         * caught and only logged.
         */
        public void play() {
            try {
                mPlayer.start();
                // Stores the start time in the "yyyyMMdd HH:mm:ss" format that playTimeSave parses
                // back.
                MyTools.putSharePre(MyApplication.instance, "USER_DATE", "playTime", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                mOnLineCourseMusicInterface.musicPlay();
                if (onLineCourseFmDetailMusicInterface != null) {
                    onLineCourseFmDetailMusicInterface.musicPlay();
                }
            } catch (Exception e) {
                YeWuBaseUtil.getInstance().Loge("不能播放" + e.getMessage());
            }
        }

        public void setOnLineCourseMusicInterface(OnLineCourseMusicInterface mOnLineCourseMusicInterface) {
            this.mOnLineCourseMusicInterface = mOnLineCourseMusicInterface;
        }

        public void setOnLineCourseFmDetailMusicInterface(OnLineCourseFmDetailMusicInterface onLineCourseFmDetailMusicInterface) {
            this.onLineCourseFmDetailMusicInterface = onLineCourseFmDetailMusicInterface;
        }

        /**
         * Starts a new track. The fields are stored first so that later next, previous and save
         * calls work on this playlist.
         */
        public void play(int playAllIndex, String sceId,
                         OnlineCourseBean.DataEntity dataEntity,
                         List<OnlineCourseVideoListBean.DataEntity> courseList,
                         OnlineCourseVideoListBean.DataEntity item) {
            try {
                this.courseList = courseList;
                this.item = item;
                this.dataEntity = dataEntity;
                this.sceId = sceId;
                this.playAllIndex = playAllIndex;
                // Releases the previous player so that only one track plays at a time and its
                // native resources are freed.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                courseMusicList = new ArrayList<>();
                for (OnlineCourseVideoListBean.DataEntity item1 : courseList) {
                    if ("fm".equals(item1.type)) {
                        courseMusicList.add(item1);
                    }
                }
                // If the item is not among the fm entries, playIndex keeps its earlier value.
                for (int i = 0; i < courseMusicList.size(); i++) {
                    if (item.getId().equals(courseMusicList.get(i).getId())) {
                        this.playIndex = i;
                        break;
                    }
                }
                mOnLineCourseMusicInterface.setLessonName("" + item.getTitle());
                if (onLineCourseFmDetailMusicInterface != null) {
                    onLineCourseFmDetailMusicInterface.setLessonName("" + item.getTitle());
                }
                // MediaPlayer.create builds and prepares a player for the track's URL through the
                // application context.
                mPlayer = MediaPlayer.create(MyApplication.instance, Uri.parse(item.getCUrl()));
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        MyTools.putSharePre(MyApplication.instance, "USER_DATE", "playTime", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                        mOnLineCourseMusicInterface.musicPlay();
                        if (onLineCourseFmDetailMusicInterface != null) {
                            onLineCourseFmDetailMusicInterface.musicPlay();
                        }
                    }
                });
                // On completion, progress is saved while the finished player still reports its
                // position and duration, and only then is the next track chosen.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mOnLineCourseMusicInterface.playComplete();
                        if (onLineCourseFmDetailMusicInterface != null) {
                            onLineCourseFmDetailMusicInterface.playComplete();
                        }
                        playTimeSave();
                        nextMusic();
                    }
                });
            } catch (Exception e) {
                YeWuBaseUtil.getInstance().Loge("不能播放" + e.getMessage());
            }


        }

        public String getCourseName() {
            return item.getTitle();
        }

        /**
         * Uses the course image when the track has no image of its own.
         */
        public String getCourseImageUrl() {
            return Utils.isNullAndEmpty(item.getImgUrl()) ? dataEntity.getImgUrl() : item.getImgUrl();
        }

        /* 下一首 */
        public void nextMusic() {
            // Wraps around at the end. With 3 tracks and playIndex 2, playIndex becomes -1 and the
            // recursive call picks index 0.
            if (playIndex + 1 < courseMusicList.size()) {
                item = courseMusicList.get(playIndex + 1);
            } else {
                playIndex = -1;
                nextMusic();
                return;
            }
            // Unlocked when the course is free or paid, when its discount price parses to 0, or
            // when this track is free. A null or non-numeric price string makes parseDouble throw
            // here.
            if (dataEntity.isExtFree() != null && dataEntity.isExtFree()
                    || dataEntity.getPay() != null && dataEntity.getPay()
                    || Double.parseDouble(dataEntity.getDiscountTotalPrice()) == 0
                    || item.isExtFree() != null && item.isExtFree()) {
                initPlayMusic(playIndex + 1);
            } else {
                if (!hasFreeMusic()) {
                    // Every track is locked: the current one is kept, as in previousMusic.
                    playIndex = (playIndex + courseMusicList.size()) % courseMusicList.size();
                    item = courseMusicList.get(playIndex);
                    notJieSuoDialog();
                    return;
                }
                // Skips a locked track by moving one place forward and trying again. The
                // hasFreeMusic check above ensures an unlocked track exists.
                playIndex += 1;
                nextMusic();
            }
        }

        /**
         * Checks only each track's own free flag, not the course-level flags.
         */
        private boolean hasFreeMusic() {
            for (OnlineCourseVideoListBean.DataEntity entity : courseMusicList) {
                if (entity.isExtFree() != null && entity.isExtFree()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Finds the track's position in courseList before calling play, because play replaces
         * courseList with the fm-only list.
         */
        public void initPlayMusic(int playIndex) {
            this.playIndex = playIndex;
            item = courseMusicList.get(this.playIndex);
            for (int i = 0; i < courseList.size(); i++) {
                if (courseMusicList.get(this.playIndex).getId().equals(courseList.get(i).getId())) {
                    playAllIndex = i;
                    break;
                }
            }
            play(playAllIndex, sceId, dataEntity, courseMusicList, item);
        }

        public int getCurrentPlayIndex() {
            return playIndex;
        }

        public int getPlayIndex() {
            return playAllIndex;
        }

        public OnlineCourseVideoListBean.DataEntity getPlayCourseItem() {
            return item;
        }

        public OnlineCourseBean.DataEntity getPlayOnlineCourse() {
            return dataEntity;
        }

        public List<OnlineCourseVideoListBean.DataEntity> getCurrentPlayOnlineCourseList() {
            return courseMusicList;
        }

        public List<OnlineCourseVideoListBean.DataEntity> getPlayOnlineCourseList() {
            return courseList;
        }

        /* 上一首 */
        public void previousMusic() {
            // Wraps around at the start. With 3 tracks and playIndex 0, playIndex becomes 3 and
            // the recursive call picks index 2.
            if (playIndex - 1 >= 0) {
                item = courseMusicList.get(playIndex - 1);
            } else {
                playIndex = courseMusicList.size();
                previousMusic();
                return;
            }
            if (dataEntity.isExtFree() != null && dataEntity.isExtFree()
                    || dataEntity.getPay() != null && dataEntity.getPay()
                    || Double.parseDouble(dataEntity.getDiscountTotalPrice()) == 0
                    || item.isExtFree() != null && item.isExtFree()) {
                initPlayMusic(playIndex - 1);
            } else {
                // playIndex still points at the current track, so item goes back to it. After a
                // wrap, playIndex 3 with 3 tracks gives 3 % 3 = 0.
                item = courseMusicList.get(playIndex % courseMusicList.size());
                notJieSuoDialog();
            }
        }

        /* 解锁弹框 */
        private void notJieSuoDialog() {
            pause();
            Utils.showNormalDialog(MusicBindService.this,
                    "试用宣传已经播完，是否立刻付费"
                    , "取消", "去支付",
                    new CurrencyDialogCallBack() {
                        @Override
                        public void close() {
                        }

                        @Override
                        public void confirm() {
                            // Does nothing more when the user is not logged in; isNotLogin is left
                            // to handle that case.
                            if (YeWuBaseUtil.getInstance().isNotLogin(MusicBindService.this))
                                return;
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from a Service context rather than from an Activity.
                            startActivity(new Intent(MusicBindService.this, ZhengNianPayActivity.class)
                                    .putExtra("id", dataEntity.getId())
                                    .putExtra("name", dataEntity.getSeriesName())
                                    .putExtra("mdseType", "on_course")
                                    .putExtra("categoryType", "online")
                                    .putExtra("discountPrice", dataEntity.getDiscountTotalPrice())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
        }

        /**
         * 是否正在播放.
         */
        public boolean isMusicPlaying() {
            // Returns false before the first track is created and after the service is destroyed.
            if (mPlayer != null) {
                return mPlayer.isPlaying();
            } else {
                return false;
            }
        }

        /**
         * 暂停音乐.
         */
        public void pause() {
            // Each pause saves the time listened since the last start. A pause without a new start
            // saves nothing, because the timestamp has already been cleared.
            if (mPlayer != null) {
                mPlayer.pause();
                mOnLineCourseMusicInterface.musicPause();
                if (onLineCourseFmDetailMusicInterface != null) {
                    onLineCourseFmDetailMusicInterface.musicPause();
                }
                playTimeSave();
            }
        }

        /* 时间保存 */
        private void playTimeSave() {
            // Runs only when a start timestamp exists. Clearing it below stops the same interval
            // from being counted twice.
            if (!Utils.isNullAndEmpty(MyTools.getSharePreStr(MyApplication.instance, "USER_DATE", "playTime"))) {
                try {
                    Date playTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(MyTools.getSharePreStr(MyApplication.instance, "USER_DATE", "playTime"));
                    Date date = new Date(System.currentTimeMillis());
                    // Whole minutes by integer division: a gap of 150000 ms gives 2, and anything
                    // under 60000 ms gives 0.
                    long diff = date.getTime() - playTime.getTime();
                    YeWuBaseUtil.getInstance().Loge(diff + "/*/**/*/*" + diff / 1000 / 60);
                    MyTools.putSharePre(MyApplication.instance, "USER_DATE", "playTime", "");
                    double p1 = mPlayer.getCurrentPosition();
                    double p2 = mPlayer.getDuration();
                    // A track counts as finished past 90% of its length. With a duration of 300000
                    // ms, a position of 280000 is beyond 270000 and sends "1" along with the
                    // course-state event.
                    if (p1 > (.9 * p2)) {
                        EventBus.getDefault().post(new OnlineCourseEvent("updateCourseState", item.getId()));
                        saveStudy(diff / 1000 / 60 + "", "1");
                    } else {
                        saveStudy(diff / 1000 / 60 + "", "0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns 60000 ms when there is no player or the query fails.
         */
        public long getMusicDuration() {
            if (mPlayer != null) {
                try {
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    return 60 * 1000;
                }
            } else {
                return 60 * 1000;
            }
        }

        /**
         * Returns 6000 (60 * 100) when there is no player or the query fails.
         */
        public long getPosition() {
            if (mPlayer != null) {
                try {
                    return mPlayer.getCurrentPosition();
                } catch (Exception e) {
                    Utils.loge(e.getMessage());
                    return 60 * 100;
                }
            } else {
                return 60 * 100;
            }
        }

        /**
         * Takes a position in milliseconds. If seeking fails, it seeks to 0 instead.
         */
        public void setPosition(int length) {
            if (mPlayer != null) {
                try {
                    mPlayer.seekTo(length);
                } catch (Exception e) {
                    Utils.loge(e.getMessage());
                    mPlayer.seekTo(0);
                }
            }
        }

        /**
         * minutesListened is sent as totalTime, and finished carries the flag "1" or "0", sent as
         * extDown.
         */
        private void saveStudy(String minutesListened, String finished) {
            Utils.loge(System.currentTimeMillis() + "//" + MyTools.getSharePreStr(MyApplication.instance, "USER_DATE", "playTime") + "//" + getPosition() + "//" + getMusicDuration());
            Utils.loge("音频学习提交/" + dataEntity.getSeriesName() + "==name/" + minutesListened + "==videoPlayTime/" + finished + "==s/" + dataEntity.getId() + "==seriesDetailId/" + item.getId() + "===seriesId");
            // Posts the listening record as form parameters, with the position and duration read
            // from the player at the moment of sending. The response body is ignored.
            OkGo.post(AllUrl.DEBUG + "/amb_serise/save_serise_log")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("seriesName", dataEntity.getSeriesName())
                    .params("sceId", dataEntity.getSceId())
                    .params("totalTime", minutesListened)
                    .params("courseProgress", getPosition() + "")
                    .params("allCourseProgress", getMusicDuration() + "")
                    .params("extDown", finished)
                    .params("seriesId", dataEntity.getId())
                    .params("seriesDetailId", item.getId())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                        }
                    });
        }

    }

    /**
     * A single instance is handed to every binding client, so all of them control the same player
     * and playlist.
     */
    private MusicController mMusicController = new MusicController();

    @Override
    public IBinder onBind(Intent arg0) {
        return mMusicController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player only while it is playing, then drops the reference in
        // every case.
        if (null != mPlayer && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
        super.onDestroy();
    }


}
