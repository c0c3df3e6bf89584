// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

/** A web-page card to share: its URL, title, thumbnail and description. */
public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "{url=" + url + ", title=" + title + ", thumb=" + thumb + ", description=" + description + "}";
    }
}
