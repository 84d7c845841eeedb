package cn.alvarel.alvarel2bv3.response;

import java.io.Serializable;

/**
 * One activity target, a class of the kind xingzhen_type names (0 administrative, 1 layered,
 * 2 elective), and whether it is ticked.
 */
public class SportPublishTargetInnerModel implements Serializable {

    private String id;
    private String name;
    /**
     * Stored as the bare number; nothing here checks that it is 0, 1 or 2.
     */
    private int xingzhen_type;
    /**
     * The tick lives on the model itself, so it is kept when the object is serialized.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getXingzhen_type() {
        return xingzhen_type;
    }

    public void setXingzhen_type(int xingzhen_type) {
        this.xingzhen_type = xingzhen_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
