/*
 * Replaces the device's Umeng push tags with a new list through chained TagManager callbacks.
 * getServiceTags fetches the current tags. If any come back, deleTags removes them and, only after
 * a successful delete, addPushTag adds the new list. If none come back or the fetch fails, the new
 * list is added straight away. Each step runs inside the previous callback, so deletion always
 * finishes before addition.
 */
package com.eldatix.clean.umeng.umengtags;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.JsonResponseParser;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import app.util.LogUtil2;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UmengPushTag {

    /**
     * 添加标签
     *
     * @param tags
     */
    public void addPushTag(List<String> tags) {
        // A null or empty list makes no call, so an empty new list can only remove tags.
        if (tags != null && tags.size() > 0) {
            String[] newTags = tags.toArray(new String[]{});
            PushAgent.getInstance(CleanAppApplication.getInstance()).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    // The result is only logged. A failed add is not retried.
                    LogUtil2.i(LogUtil2.TAG, "acan", "UmengPushTag onMessage 添加标签 isSuccess " + isSuccess + " newTags " + tags);
                }
            }, newTags);
        }
    }


    /**
     * 删除不必要的标签
     *
     * @param tags
     */
    public void deleTags(List<String> tags, List<String> newTags) {
        // Returns without a callback for a null or empty list, so newTags is then never added.
        // getServiceTags only calls it with a non-empty list.
        if (tags != null && tags.size() > 0) {
            String[] tagLabels = tags.toArray(new String[]{});
            PushAgent.getInstance(CleanAppApplication.getInstance()).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    LogUtil2.i(LogUtil2.TAG, "acan", "UmengPushTag onMessage 删除标签 isSuccess " + isSuccess + " oldTags " + tags + " newTags " + newTags);
                    // A failed delete leaves the old tags in place and skips the add.
                    if (isSuccess) {
                        addPushTag(newTags);
                    }
                }
            }, tagLabels);
        }
    }

    /**
     * 获取服务器端的所有标签
     */
    public void getServiceTags(List<String> newTags) {
        PushAgent.getInstance(CleanAppApplication.getInstance()).getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                LogUtil2.i(LogUtil2.TAG, "acan", " UmengPushTag onMessage 获取服务器端的所有标签 isSuccess " + isSuccess + " newTags " + newTags);
                if (isSuccess) {
                    // A successful fetch with no tags goes straight to adding.
                    if (result != null && result.size() > 0) {
                        LogUtil2.i(LogUtil2.TAG, "acan", "UmengPushTag onMessage  已有标签1 " + result);
                        deleTags(result, newTags);
                    } else {
                        LogUtil2.i(LogUtil2.TAG, "acan", "UmengPushTag onMessage 没有标签  newTags " + newTags);
                        addPushTag(newTags);
                    }
                } else {
                    // A failed fetch still adds the new tags without deleting any old ones.
                    LogUtil2.i(LogUtil2.TAG, "acan", "UmengPushTag onMessage 没有标签 获取标签失败   newTags " + newTags);
                    addPushTag(newTags);
                }
            }
        });


    }
}
