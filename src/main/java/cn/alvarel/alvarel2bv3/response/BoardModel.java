package cn.alvarel.alvarel2bv3.response;

/**
 * A class's electronic board: the chat with it is its conversation, its phone is dialled.
 */
public class BoardModel {

    private String board_id;
    private String name;
    private String phone;

    public String getBoard_id() {
        return board_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
