package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The grades the user may manage, each with its classes.
 */
public class GradeClassModel implements Serializable {

    private List<GradeEntity> list;

    public List<GradeEntity> getList() {
        return list;
    }

    public static class GradeEntity implements Serializable {

        private String grade_name;
        private List<ClassEntity> class_list;

        public String getGrade_name() {
            return grade_name;
        }

        public List<ClassEntity> getClass_list() {
            return class_list;
        }
    }

    public static class ClassEntity implements Serializable {

        private String class_id;
        private String class_name;
        private int power;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getPower() {
            return power;
        }
    }
}
