package cn.alvarel.alvarel2bv3.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class XiaoNeiDetailsModel implements Serializable {

    @Expose
    private int noticet_id;

    @Expose
    private String teacher_name;
    @Expose
    private String avatar;
    @Expose
    private int sex;
    @Expose
    private String content;
    @Expose
    private UnreadEntity unread;
    @Expose
    private int exist_vote;
    @Expose
    private int exist_comment;
    @Expose
    private int is_remind;

    @Expose
    private int is_myself; //是否能编辑删除     0  不是自己   1  是自己
    @Expose
    private List<JiaXiaoDetailsModel.External_Link> external_link;

    public List<JiaXiaoDetailsModel.External_Link> getExternal_link() {
        return external_link;
    }

    public void setExternal_link(List<JiaXiaoDetailsModel.External_Link> external_link) {
        this.external_link = external_link;
    }

    @Expose
    private String resource_hash;

    @Expose
    private long create_time;
    @Expose
    private List<JiaXiaoDetailsModel.PictureEntity> picture;
    @Expose
    private List<JiaXiaoDetailsModel.VoiceEntity> voice;
    @Expose
    private List<JiaXiaoDetailsModel.AttachmentEntity> attachment;

    public void setNoticet_id(int noticet_id) {
        this.noticet_id = noticet_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnread(UnreadEntity unread) {
        this.unread = unread;
    }

    public void setExist_vote(int exist_vote) {
        this.exist_vote = exist_vote;
    }

    public void setExist_comment(int exist_comment) {
        this.exist_comment = exist_comment;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public void setIs_myself(int is_myself) {
        this.is_myself = is_myself;
    }

    public void setResource_hash(String resource_hash) {
        this.resource_hash = resource_hash;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setPicture(List<JiaXiaoDetailsModel.PictureEntity> picture) {
        this.picture = picture;
    }

    public void setVoice(List<JiaXiaoDetailsModel.VoiceEntity> voice) {
        this.voice = voice;
    }

    public void setAttachment(List<JiaXiaoDetailsModel.AttachmentEntity> attachment) {
        this.attachment = attachment;
    }

    public int getNoticet_id() {
        return noticet_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public UnreadEntity getUnread() {
        return unread;
    }

    public int getExist_vote() {
        return exist_vote;
    }

    public int getExist_comment() {
        return exist_comment;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public int getIs_myself() {
        return is_myself;
    }

    public String getResource_hash() {
        return resource_hash;
    }

    public long getCreate_time() {
        return create_time;
    }

    public List<JiaXiaoDetailsModel.PictureEntity> getPicture() {
        return picture;
    }

    public List<JiaXiaoDetailsModel.VoiceEntity> getVoice() {
        return voice;
    }

    public List<JiaXiaoDetailsModel.AttachmentEntity> getAttachment() {
        return attachment;
    }

    public static class UnreadEntity implements Serializable {
        @Expose
        private int all_num;
        @Expose
        private int unread_num;
        @Expose
        private String index;

        public String getAll_index() {
            return all_index;
        }

        public void setAll_index(String all_index) {
            this.all_index = all_index;
        }

        @Expose
        private String all_index;
        @Expose
        private List<UnreadEntity.ListEntity> all_list;
        @Expose
        private List<UnreadEntity.ListEntity> list;

        public List<ListEntity> getAll_list() {
            return all_list;
        }

        public void setAll_list(List<ListEntity> all_list) {
            this.all_list = all_list;
        }

        public void setAll_num(int all_num) {
            this.all_num = all_num;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setList(List<UnreadEntity.ListEntity> list) {
            this.list = list;
        }

        public int getAll_num() {
            return all_num;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public String getIndex() {
            return index;
        }

        public List<UnreadEntity.ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            @Expose
            private String first_letter;
            @Expose
            private List<UnreadEntity.ListEntity.DetailEntity> detail;

            public void setFirst_letter(String first_letter) {
                this.first_letter = first_letter;
            }

            public void setDetail(List<UnreadEntity.ListEntity.DetailEntity> detail) {
                this.detail = detail;
            }

            public String getFirst_letter() {
                return first_letter;
            }

            public List<UnreadEntity.ListEntity.DetailEntity> getDetail() {
                return detail;
            }

            public static class DetailEntity implements Serializable {
                @Expose
                private String teacher_name;
                @Expose
                private String first_letter;
                @Expose
                private int sex;
                @Expose
                private String avatar;

                public String getFirst_letter() {
                    return first_letter;
                }

                public void setFirst_letter(String first_letter) {
                    this.first_letter = first_letter;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public int getSex() {
                    return sex;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
