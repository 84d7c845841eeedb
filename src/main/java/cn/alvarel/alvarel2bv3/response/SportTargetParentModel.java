/*
 * Holds one group of selectable targets for a list that can open and close. The group's children
 * are the ticked-or-not inner models, and expanded records whether those children are shown.
 */
package cn.alvarel.alvarel2bv3.response;

import java.util.List;

/**
 * A group of activity targets (行政班级, 分层走班 or 选修班) and whether its list is open.
 */
public class SportTargetParentModel {

    private int id;
    private String title;
    private boolean expanded;
    private List<SportPublishTargetInnerModel> childs;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<SportPublishTargetInnerModel> getChilds() {
        return childs;
    }

    /**
     * Keeps the caller's list itself, so ticking an item through that list changes what this group
     * returns.
     */
    public void setChilds(List<SportPublishTargetInnerModel> childs) {
        this.childs = childs;
    }
}
