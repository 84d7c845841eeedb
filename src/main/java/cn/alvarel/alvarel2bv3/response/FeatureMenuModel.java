package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The teaching page's menu: groups of items; each item says how it opens (event, function_id,
 * url, or an installed app's package and its parameters).
 */
public class FeatureMenuModel {

    private List<MenuBean> menu;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private int function_id;
            private String name;
            private String icon;
            private String colour;
            private String event;
            private String url;
            private String android_package;
            private String package_parameter;
            private boolean header;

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

            public String getAndroid_package() {
                return android_package;
            }

            public String getPackage_parameter() {
                return package_parameter;
            }

            public boolean isHeader() {
                return header;
            }

            public void setHeader(boolean header) {
                this.header = header;
            }
        }
    }
}
