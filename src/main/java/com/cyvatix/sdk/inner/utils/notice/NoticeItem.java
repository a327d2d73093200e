package com.cyvatix.sdk.inner.utils.notice;

/** A notice the server sent at login; status "1" means the player asked not to see it again. */
public class NoticeItem {
    private String id;
    private String content;
    private String status = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
