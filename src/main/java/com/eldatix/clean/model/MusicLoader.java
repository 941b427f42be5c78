package com.eldatix.clean.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoforEvenBusInfo;
import com.eldatix.clean.entity.ShortVideoPath;
import com.eldatix.toutiao.R;

import app.util.CleanDbManager;
import app.util.LogUtil2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Reads the device's music and videos from the media store, and the short videos that apps cache
 * in the folders of the scan database. A loader made with 1 also posts every item it finds, then
 * an end marker, on EventBus (MusicInfo.album tells which).
 */
public class MusicLoader {
    /** Download folders of video apps (relative to external storage) and the app names shown. */
    private static final Object[][] VIDEO_APP_DIRS = {
            {"Android/data/com.youku.phone", R.string.clean_youku}, {"youku/offlinedata", R.string.clean_youku},
            {"Android/data/com.qiyi.video", R.string.clean_qiyivideo},
            {"Android/data/com.tencent.qqlive", R.string.clean_tencent},
            {"ThunderDownload", R.string.clean_xunlei}, {"Android/data/com.xunlei.downloadprovider", R.string.clean_xunlei},
            {"Android/data/com.baidu.video", R.string.clean_baidu},
            {"Android/data/com.hunantv.imgo.activity", R.string.clean_magnguo},
            {"Android/data/tv.danmaku.bili", R.string.clean_bilibili},
            {"Android/data/com.tudou.android", R.string.clean_tudou},
            {"Android/data/com.letv.android.client", R.string.clean_letvdownload},
            {"Android/data/com.storm.smart", R.string.clean_baofeng},
            {"Android/data/com.qihoo.video", R.string.clean_m360video},
            {"Android/data/com.sohu.sohuvideo", R.string.clean_souhu_hd},
            {"Android/data/tv.acfundanmaku.video", R.string.clean_acfun},
            {"Android/data/com.cmcc.cmvideo", R.string.clean_migu_tv},
            {"Android/data/com.miui.video", R.string.clean_xiaomi_video},
    };

    private final boolean postEvents;
    private LoadVideoListener loadVideoListener;

    public MusicLoader() {
        this(0);
    }

    /**
     * @param postEvents 1 posts each item and an end marker on EventBus
     */
    public MusicLoader(int postEvents) {
        this.postEvents = postEvents == 1;
    }

    public interface LoadVideoListener {
        void onLoadVideoInfo(CleanVideoforEvenBusInfo info);
    }

    public void setMusicLoaderLinstener(LoadVideoListener listener) {
        this.loadVideoListener = listener;
    }

    /**
     * @param onlyExisting leave out rows whose file is gone
     * @param isMusic      music (else videos)
     * @param videoSource  videos: 0 all, 1 taken on the phone ("location"), 2 downloaded by video apps
     */
    public List<MusicInfo> getMusicOrVideoList(boolean onlyExisting, boolean isMusic, int videoSource, ContentResolver cr) {
        List<MusicInfo> list = new ArrayList<>();
        Uri uri = isMusic ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = isMusic
                ? new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.ARTIST}
                : new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (onlyExisting && !file.exists()) {
                    continue;
                }
                MusicInfo info = new MusicInfo();
                info.setTitle(cursor.getString(0));
                info.setUrl(path);
                info.setSize(cursor.isNull(2) ? file.length() : cursor.getLong(2));
                info.setDuration(cursor.getInt(3));
                long modified = cursor.getLong(4) * 1000;
                if (modified <= 0) {
                    modified = file.lastModified();
                }
                info.setUpdateTime(modified);
                info.setBuildDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(modified)));
                if (info.getSize() <= 0) {
                    continue;
                }
                if (isMusic) {
                    info.setArtist(cursor.getString(5));
                    info.setAlbum(MusicInfo.TYPE_MUSIC);
                } else {
                    info.setImgUrl(path);
                    info.setVideoAbsolutelyPath(path);
                    int app = videoAppIndex(path);
                    if (app >= 0) {
                        info.setFromType(app);
                        info.setFromSoure(CleanAppApplication.getInstance().getString((Integer) VIDEO_APP_DIRS[app][1]));
                        info.setAlbum(MusicInfo.TYPE_DOWNLOAD);
                    } else {
                        info.setAlbum(MusicInfo.TYPE_LOCATION);
                    }
                    if ((videoSource == 1 && app >= 0) || (videoSource == 2 && app < 0)) {
                        continue;
                    }
                }
                list.add(info);
                if (postEvents) {
                    EventBus.getDefault().post(info);
                }
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, "music", "MusicLoader-getMusicOrVideoList-", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (postEvents) {
            MusicInfo end = new MusicInfo();
            if (isMusic) {
                end.setAlbum(MusicInfo.TYPE_MUSICFINISH);
            } else if (videoSource == 2) {
                end.setAlbum(MusicInfo.TYPE_DOWNLOADFINISH);
            } else {
                end.setAlbum(MusicInfo.TYPE_LOCATIONFINISH);
            }
            EventBus.getDefault().post(end);
        }
        return list;
    }

    private static int videoAppIndex(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String lower = path.toLowerCase(Locale.ROOT);
        for (int i = 0; i < VIDEO_APP_DIRS.length; i++) {
            String dir = (root + "/" + VIDEO_APP_DIRS[i][0] + "/").toLowerCase(Locale.ROOT);
            if (lower.startsWith(dir)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The files in the short-video cache folders of the scan database, each reported to the
     * listener as it is found.
     */
    public List<CleanShortVideoInfo> getShortVideoList() {
        List<CleanShortVideoInfo> list = new ArrayList<>();
        List<ShortVideoPath> paths = null;
        try {
            paths = CleanDbManager.getInstance().getDbManager().findAll(ShortVideoPath.class);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, "shortvideo", "MusicLoader-getShortVideoList-", e);
        }
        if (paths == null) {
            return list;
        }
        File root = Environment.getExternalStorageDirectory();
        for (ShortVideoPath path : paths) {
            if (path.getFilePath() != null) {
                collectShortVideos(new File(root, path.getFilePath()), path.getAppName(), list);
            }
        }
        return list;
    }

    private void collectShortVideos(File dir, String appName, List<CleanShortVideoInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectShortVideos(file, appName, out);
            } else if (file.length() > 0) {
                CleanShortVideoInfo info = new CleanShortVideoInfo();
                info.setUrl(file.getAbsolutePath());
                info.setSize(file.length());
                info.setFromSoure(appName);
                out.add(info);
                if (loadVideoListener != null) {
                    CleanVideoforEvenBusInfo event = new CleanVideoforEvenBusInfo();
                    event.setVideoSize(file.length());
                    loadVideoListener.onLoadVideoInfo(event);
                }
            }
        }
    }

    /**
     * A song or video; album carries the EventBus marker of the loader (TYPE_*).
     */
    public static class MusicInfo {
        public static final String TYPE_MUSIC = "clean_music_item";
        public static final String TYPE_MUSICFINISH = "clean_music_finish";
        public static final String TYPE_LOCATION = "clean_location_video_item";
        public static final String TYPE_LOCATIONFINISH = "clean_location_video_finish";
        public static final String TYPE_DOWNLOAD = "clean_download_video_item";
        public static final String TYPE_DOWNLOADFINISH = "clean_download_video_finish";
        public static final String ALBUM_ITEM_FOUND = TYPE_MUSIC;
        public static final String ALBUM_SCAN_FINISHED = TYPE_MUSICFINISH;
        public static final String VIDEO_ITEM_ALBUM = TYPE_LOCATION;
        public static final String VIDEO_FINISH_ALBUM = TYPE_LOCATIONFINISH;
        public static final String SCAN_FINISH_ALBUM = TYPE_DOWNLOADFINISH;

        public String title;
        public String artist;
        public String album;
        public String url;
        public long size;
        public int duration;
        public long updateTime;
        public String imgUrl;
        public Drawable thumpIcon;
        public String fromSoure;
        public int fromType;
        public String buildDate;
        public String videoAbsolutelyPath;
        public boolean checked;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Drawable getThumpIcon() {
            return thumpIcon;
        }

        public void setThumpIcon(Drawable thumpIcon) {
            this.thumpIcon = thumpIcon;
        }

        public String getFromSoure() {
            return fromSoure;
        }

        public void setFromSoure(String fromSoure) {
            this.fromSoure = fromSoure;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getBuildDate() {
            return buildDate;
        }

        public void setBuildDate(String buildDate) {
            this.buildDate = buildDate;
        }

        public String getVideoAbsolutelyPath() {
            return videoAbsolutelyPath;
        }

        public void setVideoAbsolutelyPath(String videoAbsolutelyPath) {
            this.videoAbsolutelyPath = videoAbsolutelyPath;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
