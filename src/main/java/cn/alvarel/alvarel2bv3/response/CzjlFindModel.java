package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * The discover page: categories, each with its grid of items; an item's parameter names the
 * grade or class (and term) whose growth records it opens.
 */
public class CzjlFindModel {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String name;
        private List<ItemListEntity> item_list;

        public String getName() {
            return name;
        }

        public List<ItemListEntity> getItem_list() {
            return item_list;
        }
    }

    public static class ItemListEntity {

        private String item_name;
        private String parameter;

        public String getItem_name() {
            return item_name;
        }

        public String getParameter() {
            return parameter;
        }
    }
}
