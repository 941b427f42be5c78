/*
 * One row of the residue list. It holds a title, byte size, loading status, row type, the number
 * of checked children, the owning app and the child file entries. For the important-files row, the
 * music, video, picture and document counts feed importContent, which builds the row's summary
 * text.
 */
package clean.residue;

import android.content.Context;

import com.eldatix.clean.residue.CleanResidueChildInfo;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;

import java.util.ArrayList;

public class ResidueInfo {
    //条目类型
    public static final int TYPE_FIRST  = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD  = 3;
    //正在加载中
    public static final int STATUS_LOADING = 1;
    //加载完成
    public static final int STATUS_FINISHED= 2;

    /**
     * These tags are stored in appPackageName for the important row and the "other" row, so those
     * two rows can be told apart from per-app rows.
     */
    public static final String IMPORT_TAG = "clean_import";
    public static final String OTHER_TAG  = "clean_other";

    public  String title;
    public  String content;
    //数据大小
    public  long dataSize;
    //加载到何种程度
    public  int  status;
    //可能值1、2、3
    public  int  type;
    //选中的子项数目
    public  int checkedCount;
    public  String appPackageName;
    public  String appName;
    //各类重要文件数目
    public int musicCount;
    public int videoCount;
    public int picCount;
    public int docCount;

    //子项集合
    public ArrayList<CleanResidueChildInfo> childInfos = new ArrayList<>();

    public String importContent(Context context){
        // When all four counts are zero, the text comes from a string resource instead of the
        // built list.
        if (musicCount+videoCount+picCount+docCount == 0){
            return context.getString(R.string.clean_residue_item_content);
        } else {
            StringBuffer buffer = new StringBuffer("发现");
            if (musicCount > 0){
                buffer.append(musicCount+"首音乐、");
            }
            if (picCount > 0){
                buffer.append(picCount+"张图片、");
            }
            if (videoCount > 0){
                buffer.append(videoCount+"个视频、");
            }
            if (docCount > 0){
                buffer.append(docCount+"个文档、");
            }
            String result = buffer.toString().substring(0,buffer.toString().length()-1);
            LogUtil2.i(LogUtil2.debugEnabled, "residue_dev", "CleanResidueInfo---importContent ---- 69 -- result = " + result);
            return result;
        }
    }

    public boolean isChecked() {
        // A row counts as checked while at least one of its children is selected.
        return this.checkedCount > 0;
    }

    @Override
    public String toString() {
        return "CleanResidueInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", dataSize=" + dataSize +
                ", status=" + status +
                ", type=" + type +
                ", checkedCount=" + checkedCount +
                ", appPackageName='" + appPackageName + '\'' +
                ", appName='" + appName + '\'' +
                ", musicCount=" + musicCount +
                ", videoCount=" + videoCount +
                ", picCount=" + picCount +
                ", docCount=" + docCount +
                ", childInfos=" + childInfos +
                '}';
    }
}
