package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * The teacher's classes to choose students from; each row keeps that class's chosen student ids.
 */
public class CZJLClassListModel {

    private List<ClassListEntity> class_list;

    public List<ClassListEntity> getClass_list() {
        return class_list;
    }

    public static class ClassListEntity {

        private String class_id;
        private String class_name;
        private String is_xuanxiu;
        /** The chosen students' ids, comma-separated ("" for none). */
        private String stu_id;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getIs_xuanxiu() {
            return is_xuanxiu;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }
    }
}
