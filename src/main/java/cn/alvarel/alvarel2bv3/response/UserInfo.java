package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in teacher, as sign-in saves it; its groups decide which publish menus it gets.
 */
public class UserInfo implements Serializable {

    /**
     * Read back from the "user_info" file. Changing the fields changes the serialized form, and an
     * older file then reads back as null.
     */
    private String name;
    private DetailsEntity details;

    public String getName() {
        return name;
    }

    public DetailsEntity getDetails() {
        return details;
    }

    public static class DetailsEntity implements Serializable {

        /**
         * Null when the reply has no group, so callers must check both details and group.
         */
        private List<GroupEntity> group;

        public List<GroupEntity> getGroup() {
            return group;
        }

        public static class GroupEntity implements Serializable {

            private int group_id;

            public int getGroup_id() {
                return group_id;
            }
        }
    }
}
