/*
 * Wraps a CleanMessage for a multi-type list adapter, using the message's type as view type.
 */
package app.pushmessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.pushmessage.CleanMessage;

public class MessageListItem implements MultiItemEntity {

    public CleanMessage message;//消息对象


    @Override
    public int getItemType() {
        return message.type;
    }
}
