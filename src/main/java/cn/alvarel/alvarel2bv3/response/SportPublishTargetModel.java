/*
 * Holds the reply that lists a course's classes in three lists, one for each kind of class. Gson
 * fills the fields by their names. All three element types share the id, grade name and class name
 * fields through ClassListEntity.
 */
package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * The classes linked to a course: administrative, layered and elective.
 */
public class SportPublishTargetModel {

    /**
     * A list stays null when the reply has no key for it, so callers must check each one before
     * looping over it.
     */
    private List<ClassListEntity> class_list;
    private List<LayeredClassListEntity> layered_class_list;
    private List<XuanxiuClassListEntity> class_xuanxiu;

    public List<ClassListEntity> getClass_list() {
        return class_list;
    }

    public List<LayeredClassListEntity> getLayered_class_list() {
        return layered_class_list;
    }

    public List<XuanxiuClassListEntity> getClass_xuanxiu() {
        return class_xuanxiu;
    }

    public static class ClassListEntity {

        private String class_id;
        private String grade_name;
        private String class_name;

        public String getClass_id() {
            return class_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getClass_name() {
            return class_name;
        }
    }

    /**
     * Adds no fields; it only gives each list its own element type.
     */
    public static class LayeredClassListEntity extends ClassListEntity {
    }

    public static class XuanxiuClassListEntity extends ClassListEntity {
    }
}
