/*
 * Holds one custom notification message read through Gson: a public id, plus a title, description,
 * argument string and integer type reached through getters and setters. It is also
 * Java-serializable.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述:自定义消息框中的内容
 */
public class NotifyCustomInfo implements Serializable {
    /**
     * 消息ID
     */
    @SerializedName("msgId")
    public String msgId;
    /**
     * 消息标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 消息内容
     */
    @SerializedName("description")
    private String description;
    /**
     * 消息参数
     */
    @SerializedName("args")
    private String args;
    /**
     * 消息类型
     */
    @SerializedName("type")
    private int type;

    /**
     * A fixed serialization id, so stored instances stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = -2602018113138135301L;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String msgTitle) {
        this.title = msgTitle;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getArgs() {
        return args;
    }

    public final void setArgs(String msgArgs) {
        this.args = msgArgs;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int msgType) {
        this.type = msgType;
    }

    @Override
    public String toString() {
        // Labels the fields as msgTitle, msgDecription, msgArgs and msgType. msgId is left out.
        return "NotifyCustomInfo [msgTitle=" + title
                + ", msgDecription=" + description + ", msgArgs=" + args
                + ", msgType=" + type + "]";
    }

}
