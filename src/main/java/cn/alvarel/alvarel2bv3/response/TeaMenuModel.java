/*
 * Holds the home menu reply as plain Serializable fields that Gson fills by name. Java
 * serialization of the whole tree needs every nested type to be Serializable as well, and each one
 * here is.
 */
package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's menu: the top shortcuts and the expandable groups of menu items.
 */
public class TeaMenuModel implements Serializable {

    private List<TopMenuEntity> top_menu;
    private List<MenuEntity> menu;

    public List<TopMenuEntity> getTop_menu() {
        return top_menu;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    /**
     * Implements Serializable like the outer model. Without it, serializing the outer model would
     * fail with NotSerializableException as soon as a list held one of these.
     */
    public static class TopMenuEntity implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class MenuEntity implements Serializable {

        private String name;
        private List<ItemEntity> list;

        public String getName() {
            return name;
        }

        public List<ItemEntity> getList() {
            return list;
        }
    }

    /**
     * One menu entry. The icon and colour stay as the strings the reply gives, and nothing here
     * turns them into a glyph or a colour value.
     */
    public static class ItemEntity implements Serializable {

        private String name;
        private String icon;
        private String colour;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getColour() {
            return colour;
        }
    }
}
