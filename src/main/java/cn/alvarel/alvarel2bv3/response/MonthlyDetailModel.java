package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * A class's attendance for a month: one entry per day, with the class's total and the counts of
 * each sign window.
 */
public class MonthlyDetailModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String date;
        private int total;
        private List<SignListBean> sign_list;

        public String getDate() {
            return date;
        }

        public int getTotal() {
            return total;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public static class SignListBean {

            private int sign_id;
            private String start_time;
            private String end_time;
            private int actual;
            private int late_num;
            private int not_sign_num;

            public int getSign_id() {
                return sign_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getActual() {
                return actual;
            }

            public int getLate_num() {
                return late_num;
            }

            public int getNot_sign_num() {
                return not_sign_num;
            }
        }
    }
}
