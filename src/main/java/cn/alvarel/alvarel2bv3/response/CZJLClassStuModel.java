package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * The students of one class, each with whether it is chosen.
 */
public class CZJLClassStuModel {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private int student_id;
        private String student_name;
        private String sequence_no;
        private boolean checked;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getSequence_no() {
            return sequence_no;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
