package cn.alvarel.alvarel2bv3.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The office and management pages' menu: one list of items, each saying how it opens.
 */
public class IndexMenuModel {

    private List<MenuBean> menu;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean implements Serializable {

        private int function_id;
        private String name;
        private String icon;
        private String colour;
        private String event;
        private String url;
        @SerializedName("android_package")
        private String androidPackage;

        public int getFunction_id() {
            return function_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getColour() {
            return colour;
        }

        public String getEvent() {
            return event;
        }

        public String getUrl() {
            return url;
        }

        public String getAndroidPackage() {
            return androidPackage;
        }
    }
}
