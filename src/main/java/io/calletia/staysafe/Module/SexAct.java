/*
 * Models a selectable act with a key, icon, selection, title and description lists, and a
 * checkSelected flag that setCheckSelected changes. It implements Parcelable so it can travel in
 * Bundles or Intents. Only key, icon, condom_state, selection and checkSelected are written, so
 * title and description come back null after a round trip.
 */
package io.calletia.staysafe.Module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SexAct implements Parcelable{
    private String key,icon,selection;
    private int condom_state;
    private ArrayList<Titles> title;
    private ArrayList<Descriptions> description;
    private boolean checkSelected=false;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misreads the parcel.
     */
    protected SexAct(Parcel in) {
        key = in.readString();
        icon = in.readString();
        condom_state = in.readInt();
        selection = in.readString();
        checkSelected = in.readByte() != 0;
    }
    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<SexAct> CREATOR = new Parcelable.Creator<SexAct>() {
        @Override
        public SexAct createFromParcel(Parcel in) {
            return new SexAct(in);
        }

        @Override
        public SexAct[] newArray(int size) {
            return new SexAct[size];
        }
    };

    /**
     * condom_state is not set here, so it stays 0 unless the object came from a parcel.
     */
    public SexAct(String key, String icon, String selection, ArrayList<Titles> title,ArrayList<Descriptions> description) {
        this.key = key;
        this.icon = icon;
        this.selection= selection;
        this.title = title;
        this.description=description;
    }

    public int getCondom_state() {
        return condom_state;
    }

    public String getKey() {
        return key;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelection() {
        return selection;
    }

    public ArrayList<Titles> getTitle() {
        return title;
    }

    public ArrayList<Descriptions> getDescription() {
        return description;
    }

    public boolean isCheckSelected() {
        return checkSelected;
    }

    public void setCheckSelected(boolean checkSelected) {
        this.checkSelected = checkSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(icon);
        dest.writeInt(condom_state);
        dest.writeString(selection);
        // The boolean is stored as the byte 1 or 0, which matches the != 0 test in the parcel
        // constructor.
        dest.writeByte((byte) (checkSelected ? 1 : 0));
    }
}
