package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One function row of the member finish page; id (0 to 5) names the function.
 */
public class CleanFinishMemberFuncListInfo implements MultiItemEntity {
    public int id;

    public CleanFinishMemberFuncListInfo(int id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
