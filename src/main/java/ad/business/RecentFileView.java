/*
 * Callbacks through which a recent-files screen receives its results, one method per file kind:
 * documents, videos, music, photo buckets and APKs.
 */
package ad.business;

import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.model.MusicLoader;

import app.file.model.FileItem;

import java.util.List;

public interface RecentFileView {


    public void callBackDocumentInfo(List<FileItem> documents);

    /**
     * Videos arrive as MusicLoader.MusicInfo, the same element type used for music.
     */
    public void callBackVideoInfo(List<MusicLoader.MusicInfo> infos);

    public void callBackMusicInfo(List<MusicLoader.MusicInfo> infos);

    public void callBackPhotoInfo(List<PhotoUpImageBucket> groups);

    public void callBackApkInfo(List<CleanRecentFileContentInfo> apkInfo);
}
