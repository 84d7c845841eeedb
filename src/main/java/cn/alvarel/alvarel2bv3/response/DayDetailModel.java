package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * A class's attendance on one date: per sign window, each student with sign_in 1 arrived, 2 late
 * or 0 absent.
 */
public class DayDetailModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int sign_id;
        private List<SignListBean> sign_list;

        public int getSign_id() {
            return sign_id;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public static class SignListBean implements Serializable {

            private String student_name;
            private String sequence_no;
            private int sign_in;

            public String getStudent_name() {
                return student_name;
            }

            public String getSequence_no() {
                return sequence_no;
            }

            public int getSign_in() {
                return sign_in;
            }
        }
    }
}
