// Stand-in for Umeng share's web page media (com.umeng.socialize.media.UMWeb): URL, title and description.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toShareText() {
        StringBuilder text = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            text.append(title).append('\n');
        }
        if (description != null && !description.isEmpty()) {
            text.append(description).append('\n');
        }
        return text.append(url == null ? "" : url).toString();
    }
}
