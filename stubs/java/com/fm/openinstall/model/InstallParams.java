// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.model;

import android.text.TextUtils;

/** What an install or wake-up was attributed with: the channel code and the bound data. */
public class InstallParams {
    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** True when neither a channel nor data is set. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(channel) && TextUtils.isEmpty(data);
    }
}
