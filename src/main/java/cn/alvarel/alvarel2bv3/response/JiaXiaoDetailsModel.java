package cn.alvarel.alvarel2bv3.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JiaXiaoDetailsModel implements Serializable {

    @Expose
    private int noticep_id;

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
    private int dz_num;
    @Expose
    private int pl_num;
    @Expose
    private int dz_permit;
    @Expose
    private int dz_status;
    @Expose
    private int exist_vote;
    @Expose
    private int exist_comment;
    @Expose
    private int is_remind;

    @Expose
    private int is_myself; //是否能编辑删除     0  不是自己   1  是自己

    @Expose
    private String resource_hash;

    //创建时间毫秒数
    @Expose
    private long create_time;
    @Expose
    private List<PictureEntity> picture;
    @Expose
    private List<VoiceEntity> voice;
    @Expose
    private List<AttachmentEntity> attachment;
    @Expose
    private int show_unread;


    @Expose
    private int is_comment;

    @Expose
    private int aid;

    @Expose
    private int is_lead_toa;

    public int getShow_unread() {
        return show_unread;
    }

    public void setShow_unread(int show_unread) {
        this.show_unread = show_unread;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    @Expose
    private List<String> object;

    public void setNoticep_id(int noticep_id) {
        this.noticep_id = noticep_id;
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

    public void setDz_num(int dz_num) {
        this.dz_num = dz_num;
    }

    public void setPl_num(int pl_num) {
        this.pl_num = pl_num;
    }

    public void setDz_permit(int dz_permit) {
        this.dz_permit = dz_permit;
    }

    public void setDz_status(int dz_status) {
        this.dz_status = dz_status;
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

    public void setPicture(List<PictureEntity> picture) {
        this.picture = picture;
    }

    public void setVoice(List<VoiceEntity> voice) {
        this.voice = voice;
    }

    public void setAttachment(List<AttachmentEntity> attachment) {
        this.attachment = attachment;
    }

    public void setObject(List<String> object) {
        this.object = object;
    }

    public int getNoticep_id() {
        return noticep_id;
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

    public int getDz_num() {
        return dz_num;
    }

    public int getPl_num() {
        return pl_num;
    }

    public int getDz_permit() {
        return dz_permit;
    }

    public int getDz_status() {
        return dz_status;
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

    public List<PictureEntity> getPicture() {
        return picture;
    }

    public List<VoiceEntity> getVoice() {
        return voice;
    }

    public List<AttachmentEntity> getAttachment() {
        return attachment;
    }

    public List<String> getObject() {
        return object;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getIs_lead_toa() {
        return is_lead_toa;
    }

    public void setIs_lead_toa(int is_lead_toa) {
        this.is_lead_toa = is_lead_toa;
    }


    public static class PictureEntity implements Serializable {
        @Expose
        private String ftype;
        @Expose
        private String fname;
        @Expose
        private String address;
        @Expose
        private String fsize;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public String getAddress() {
            return address;
        }

        public String getFname() {
            return fname;
        }

        public String getFtype() {
            return ftype;
        }

        public String getFsize() {
            return fsize;
        }
    }


    public static class VoiceEntity implements Serializable {
        @Expose
        private String ftype;
        @Expose
        private String fname;
        @Expose
        private String address;
        @Expose
        private int time;
        @Expose
        private String fsize;

        private boolean playing; // 是否正在播放
        public boolean isPlaying() {
            return playing;
        }
        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getAddress() {
            return address;
        }

        public String getFname() {
            return fname;
        }

        public String getFtype() {
            return ftype;
        }

        public String getFsize() {
            return fsize;
        }

        public int getTime() {
            return time;
        }
    }

    public static class AttachmentEntity implements Serializable {
        @Expose
        private String ftype;
        @Expose
        private String fname;
        @Expose
        private String address;
        @Expose
        private String fsize;


        @Expose
        @SerializedName(value = "uuid")
        private String id;

        private int m3u8 = 0; //视频格式为m3u8时，post命令cgi增加参数m3u8=1

        public int getM3u8() {
            return m3u8;
        }

        public void setM3u8(int m3u8) {
            this.m3u8 = m3u8;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setAddress(String address) {
            this.address = address;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public String getAddress() {
            return address;
        }

        public String getFname() {
            return fname;
        }

        public String getFtype() {
            return ftype;
        }

        public String getFsize() {
            return fsize;
        }
    }

    public static class UnreadEntity implements Serializable {
        private final static long serialVersionUID = 4186030909434683059L;

        @Expose
        private int all_num;
        @Expose
        private int unread_num;
        @Expose
        private List<ClassListEntity> class_list;
        @Expose
        private List<GradeListEntity> grade_list;


        @Expose
        private List<ClassListEntity> take_class_list;
        public List<ClassListEntity> getTake_class_list() {
            return take_class_list;
        }
        public void setTake_class_list(List<ClassListEntity> take_class_list) {
            this.take_class_list = take_class_list;
        }

        @Expose
        private List<GradeListEntity> take_grade_list;

        public List<GradeListEntity> getTake_grade_list() {
            return take_grade_list;
        }

        public void setTake_grade_list(List<GradeListEntity> take_grade_list) {
            this.take_grade_list = take_grade_list;
        }

        @Expose
        private List<XuanzeListEntity> xuanxiu_class_list;

        public List<XuanzeListEntity> getXuanxiu_class_list() {
            return xuanxiu_class_list;
        }

        public void setXuanxiu_class_list(List<XuanzeListEntity> xuanxiu_class_list) {
            this.xuanxiu_class_list = xuanxiu_class_list;
        }

        public void setAll_num(int all_num) {
            this.all_num = all_num;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }

        public void setClass_list(List<ClassListEntity> class_list) {
            this.class_list = class_list;
        }

        public void setGrade_list(List<GradeListEntity> grade_list) {
            this.grade_list = grade_list;
        }

        public int getAll_num() {
            return all_num;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public List<ClassListEntity> getClass_list() {
            return class_list;
        }

        public List<GradeListEntity> getGrade_list() {
            return grade_list;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public static class ClassListEntity implements Serializable {
            private final static long serialVersionUID = -3005985611031447171L;

            @Expose
            private String class_name;
            @Expose
            private List<ListEntity> list;

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public String getClass_name() {
                return class_name;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity implements Serializable {
                private final static long serialVersionUID = -8965160334010128892L;
                @Expose
                private String student_name;
                @Expose
                private String avatar;
                @Expose
                private int sex;
                @Expose
                private String sequence_no; //学号

                public String getSequence_no() {
                    return sequence_no;
                }

                public void setSequence_no(String sequence_no) {
                    this.sequence_no = sequence_no;
                }

                public void setStudent_name(String student_name) {
                    this.student_name = student_name;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public String getStudent_name() {
                    return student_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getSex() {
                    return sex;
                }
            }
        }


        public static class XuanzeListEntity implements Serializable {
            private final static long serialVersionUID = -3005985611031482171L;

            @Expose
            private String class_name;
            @Expose
            private List<ListEntity> list;

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public String getClass_name() {
                return class_name;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity implements Serializable {
                private final static long serialVersionUID = -8973860334010128892L;
                @Expose
                private String student_name;
                @Expose
                private String avatar;
                @Expose
                private int sex;
                @Expose
                private String sequence_no; //学号

                public String getSequence_no() {
                    return sequence_no;
                }

                public void setSequence_no(String sequence_no) {
                    this.sequence_no = sequence_no;
                }

                public void setStudent_name(String student_name) {
                    this.student_name = student_name;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public String getStudent_name() {
                    return student_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getSex() {
                    return sex;
                }
            }
        }


        public static class GradeListEntity implements Serializable {
            private final static long serialVersionUID = -2184462726986035026L;
            @Expose
            private String grade_name;
            @Expose
            private List<ListEntity> list;

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity implements Serializable {
                private final static long serialVersionUID = -8910632901753102714L;
                @Expose
                private String class_name;
                @Expose
                private int all_num;
                @Expose
                private int ck_num;

                public void setAll_num(int all_num) {
                    this.all_num = all_num;
                }

                public void setCk_num(int ck_num) {
                    this.ck_num = ck_num;
                }

                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }

                public int getAll_num() {
                    return all_num;
                }

                public int getCk_num() {
                    return ck_num;
                }

                public String getClass_name() {
                    return class_name;
                }
            }
        }
    }

    public static class External_Link implements Serializable {
        @Expose
        private String link ;
        @Expose
        private String title ;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

}
