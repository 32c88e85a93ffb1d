/*
 * Holds six profile strings that the constructor sets once and the getters read.
 */
package io.calletia.staysafe.Module;

public class User {
    private String name,trade_name,image_path,video_url,architect_id,createdby;

    /**
     * The parameters run name, architect_id, trade_name, image_path, createdby, video_url, which
     * differs from the field declaration order, so positional callers must follow this list.
     */
    public User(String name, String architect_id, String trade_name, String image_path, String createdby, String video_url) {
        this.name = name;
        this.architect_id = architect_id;
        this.trade_name=trade_name;
        this.image_path = image_path;
        this.createdby = createdby;
        this.video_url = video_url;
    }

    public String getName() {
        return name;
    }

    public String getArchitect_id() {
        return architect_id;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getVideo_url() {
        return video_url;
    }
}
