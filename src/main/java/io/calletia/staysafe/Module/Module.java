/*
 * Holds either one item's id, topic, description, image path and type, or a list of Descriptions
 * with a type, depending on which constructor is used.
 */
package io.calletia.staysafe.Module;

import java.util.ArrayList;

public class Module {
    private int id,type;
    private String topic,description,img_path;
    private ArrayList<Descriptions> descriptionList;

    public Module(int id,String topic, String description, String img_path,int type) {
        this.id=id;
        this.topic = topic;
        this.description = description;
        this.img_path=img_path;
        this.type=type;
    }


    /**
     * Only the list and the type are set here, so getTopic, getDescription and getImg_path return
     * null and getId returns 0; the first constructor leaves getDescriptionList null instead.
     */
    public Module(ArrayList<Descriptions> arrayList,  int type) {
        this.descriptionList=arrayList;
        this.type=type;
    }

    public ArrayList<Descriptions> getDescriptionList() {
        return descriptionList;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public String getImg_path() {
        return img_path;
    }

    public int getId() {
        return id;
    }
    public int getType(){
        return type;
    }
}
