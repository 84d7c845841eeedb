package cn.alvarel.alvarel2bv3.response;

/**
 * A student's leave: begin and end times in seconds.
 */
public class LeaveModel {

    private String id;
    private String student_name;
    private long begin_time;
    private long end_time;

    public String getId() {
        return id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
