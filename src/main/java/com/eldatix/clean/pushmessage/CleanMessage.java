package com.eldatix.clean.pushmessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

/**
 * One push message of the message centre, a row of push_message_table (app.data.PushMessageTable).
 * type: 1 system, 2 activity (opens url), 3 feedback reply. urlOpenType 0 opens url in the app's
 * browser with the share data, else outside. readStatus 1 = read; reportStatus 1 = click reported.
 */
public class CleanMessage implements Parcelable {
    public int id;
    public int type;
    public String title;
    public String content;
    public String icon;
    public String url;
    public int urlOpenType;
    public long timestamp;
    public String feedbackContent;
    public long feedbackTimestamp;
    public String feedbackReplyContent;
    public String feedbackReplyImage;
    public long feedbackReplyTimestamp;
    public int readStatus;
    public int isNeedWxLogin;
    public String msgId;
    public int reportStatus;
    public int notifyId;
    public int imageWidth;
    public int imageHeight;
    public int shareable;
    public String shareDialogContent;
    public String classCode;

    public CleanMessage() {
    }

    /**
     * The message a push carries: its custom JSON holds the fields above by name; the push's id,
     * title and text fill msgId, and title/content where the JSON has none.
     */
    public static CleanMessage fromUMessage(UMessage msg) {
        CleanMessage message = null;
        try {
            message = new Gson().fromJson(msg.custom, CleanMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message == null) {
            message = new CleanMessage();
        }
        message.msgId = msg.msg_id;
        if (message.title == null) {
            message.title = msg.title;
        }
        if (message.content == null) {
            message.content = msg.text;
        }
        if (message.url == null && msg.url != null && !msg.url.isEmpty()) {
            message.url = msg.url;
        }
        return message;
    }

    protected CleanMessage(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        icon = in.readString();
        url = in.readString();
        urlOpenType = in.readInt();
        timestamp = in.readLong();
        feedbackContent = in.readString();
        feedbackTimestamp = in.readLong();
        feedbackReplyContent = in.readString();
        feedbackReplyImage = in.readString();
        feedbackReplyTimestamp = in.readLong();
        readStatus = in.readInt();
        isNeedWxLogin = in.readInt();
        msgId = in.readString();
        reportStatus = in.readInt();
        notifyId = in.readInt();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        shareable = in.readInt();
        shareDialogContent = in.readString();
        classCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeInt(urlOpenType);
        dest.writeLong(timestamp);
        dest.writeString(feedbackContent);
        dest.writeLong(feedbackTimestamp);
        dest.writeString(feedbackReplyContent);
        dest.writeString(feedbackReplyImage);
        dest.writeLong(feedbackReplyTimestamp);
        dest.writeInt(readStatus);
        dest.writeInt(isNeedWxLogin);
        dest.writeString(msgId);
        dest.writeInt(reportStatus);
        dest.writeInt(notifyId);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(shareable);
        dest.writeString(shareDialogContent);
        dest.writeString(classCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CleanMessage> CREATOR = new Creator<CleanMessage>() {
        @Override
        public CleanMessage createFromParcel(Parcel in) {
            return new CleanMessage(in);
        }

        @Override
        public CleanMessage[] newArray(int size) {
            return new CleanMessage[size];
        }
    };
}
