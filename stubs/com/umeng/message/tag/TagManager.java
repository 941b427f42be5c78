/*
 * Stand-in for the Umeng push SDK's TagManager (not served by any registry). The push server that keeps a device's
 * tags cannot be had here: this keeps them on the device and answers the calls from that set.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager implements ITagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
        }
        callBack.onMessage(true, new ITagManager.Result("ok", 0));
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        callBack.onMessage(true, new ITagManager.Result("ok", 0));
    }

    public void getTags(TagListCallBack callBack) {
        List<String> list;
        synchronized (tags) {
            list = new ArrayList<>(tags);
        }
        callBack.onMessage(true, list);
    }
}
