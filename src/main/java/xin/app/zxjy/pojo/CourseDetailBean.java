/*
 * Gson model for one course's detail page: purchase and collect state, descriptive text, prices,
 * the chapter-and-section outline, attached documents and the payment options. It implements
 * Serializable, as do its four inner classes, so the whole tree can go through Java serialization
 * as one object. The inner classes are non-static, so any instance made with new carries a hidden
 * reference to its enclosing bean, which is serialized along with it. Prices are read through
 * getters that turn a stored number or numeric text into a double.
 */
package xin.app.zxjy.pojo;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {


    /**
     * courseId : sadf56asdf5
     * courseName : 2019交警学院日常考勤
     * courseCoverImageUrl :
     * currentPrice : 11
     * originalPrice : 100
     * studentNumber : 222
     * courseDesc : asdfasdf56asdf52a1sd\n54f
     * courseDocumentList : [{"documentId":"1","documentType":1,"documentName":"资料名称","documentUrl":"url"}]
     */

    private int buyState;//-1 未购买 0 待审核 1 已购买
    /**
     * Defaults to 0 when the reply has no collectState key.
     */
    private int collectState;
    /**
     * Built from the courseDocumentList array in the reply, one CourseDocumentList per element;
     * null when the key is absent.
     */
    private List<CourseDocumentList> courseDocumentList;
    /**
     * Like every reference field here, stays null when the reply lacks its key.
     */
    private String orderNumber;
    private String courseId;
    private String courseName;
    /**
     * Is empty text in the sample, so it can reach callers as "".
     */
    private String courseCoverImageUrl;
    /**
     * May carry a newline escape, as the sample's \n shows; Gson turns it into a real line break.
     */
    private String courseDesc;
    private String courseDetails;
    /**
     * Prices in fen, Object so one field can take a number or text. Gson stores a Double for a
     * number (11 becomes 11.0) and a String for text; the getters read either as a number.
     */
    private Object currentPrice;
    private Object originalPrice;
    /**
     * Outline of the course: each chapter holds its own list of sections.
     */
    private List<ChapterAndSection> chapterAndSection;
    /**
     * One entry per payment method on offer; see PayModeList.
     */
    private List<PayModeList> payModeList;
    /**
     * An int, so a count with a fraction or past 2147483647 fails parsing.
     */
    private int studentNumber;


    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public void setCourseDetails(String courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public List<PayModeList> getPayModeList() {
        return payModeList;
    }

    public void setPayModeList(List<PayModeList> payModeList) {
        this.payModeList = payModeList;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public int getBuyState() {
        return buyState;
    }

    public void setChapterAndSection(List<ChapterAndSection> chapterAndSection) {
        this.chapterAndSection = chapterAndSection;
    }

    public List<ChapterAndSection> getChapterAndSection() {
        return chapterAndSection;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public int getCollectState() {
        return collectState;
    }

    public void setCourseCoverImageUrl(String courseCoverImageUrl) {
        this.courseCoverImageUrl = courseCoverImageUrl;
    }

    public String getCourseCoverImageUrl() {
        return courseCoverImageUrl;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDocumentList(List<CourseDocumentList> courseDocumentList) {
        this.courseDocumentList = courseDocumentList;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this bean.
     */
    public List<CourseDocumentList> getCourseDocumentList() {
        return courseDocumentList;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Accepts any object; getCurrentPrice later needs its toString to be numeric text.
     */
    public void setCurrentPrice(Object currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getCurrentPrice() {
        // A null or the exact text "0" is replaced by 0d, and the field keeps that Double; a
        // Double 0.0 prints as "0.0", misses this test, yet still parses to 0.0.
        if (currentPrice == null || currentPrice.toString().equals("0")) {
            currentPrice = 0d;
        }
        // Works through toString, so the Double 11.0 from JSON 11 gives 11.0 and the text "12.5"
        // gives 12.5; an empty or non-numeric string throws NumberFormatException.
        return Double.parseDouble(currentPrice.toString());
    }

    public void setOriginalPrice(Object originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPrice() {
        // Same rules as getCurrentPrice, e.g. null or "0" reads 0.0 and the text "100" reads
        // 100.0.
        if (originalPrice == null || originalPrice.toString().equals("0")) {
            originalPrice = 0d;
        }
        return Double.parseDouble(originalPrice.toString());
    }

    public void setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    /**
     * One payment option: a type code, bank, receiving account, payee, step text, QR code text, an
     * explanation and the mode with its name.
     */
    public class PayModeList implements Serializable {
        /**
         * type : 6
         * bank : 中国农业银行
         * paymentProcess : step1：打开APP  step：二扫码   step-1：点击二维码右上角按钮
         * qrCodeText : 二维码url
         */

        private int type;
        private String bank;
        private String gatheringAccount;
        private String payee;
        private String paymentProcess;
        private String qrCodeText;
        private String payExplain;
        private String payMode;
        private String payModeName;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getGatheringAccount() {
            return gatheringAccount;
        }

        public void setGatheringAccount(String gatheringAccount) {
            this.gatheringAccount = gatheringAccount;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public String getPaymentProcess() {
            return paymentProcess;
        }

        public void setPaymentProcess(String paymentProcess) {
            this.paymentProcess = paymentProcess;
        }

        public String getQrCodeText() {
            return qrCodeText;
        }

        public void setQrCodeText(String qrCodeText) {
            this.qrCodeText = qrCodeText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPayExplain() {
            return payExplain;
        }

        public void setPayExplain(String payExplain) {
            this.payExplain = payExplain;
        }

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getPayModeName() {
            return payModeName;
        }

        public void setPayModeName(String payModeName) {
            this.payModeName = payModeName;
        }
    }

    /**
     * One chapter of the outline with its id, name and its sections in the order the JSON lists
     * them.
     */
    public class ChapterAndSection implements Serializable {

        private String chapterId;
        private String chapterName;

        /**
         * Gson fills this from the chapter's sectionList array, keeping the JSON order.
         */
        private List<SectionList> sectionList;

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setSectionList(List<SectionList> sectionList) {
            this.sectionList = sectionList;
        }

        public List<SectionList> getSectionList() {
            return sectionList;
        }

        /**
         * One section: a video id, a type code, a display name and a resource URL.
         */
        public class SectionList implements Serializable {

            private String videoId;
            /**
             * An int code; a non-integer JSON value here fails the parse with a
             * JsonSyntaxException.
             */
            private int sectionType;
            private String sectionName;
            private String resourceUrl;

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public String getSectionName() {
                return sectionName;
            }

            public void setResourceUrl(String resourceUrl) {
                this.resourceUrl = resourceUrl;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public void setSectionType(int sectionType) {
                this.sectionType = sectionType;
            }

            public int getSectionType() {
                return sectionType;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoId() {
                return videoId;
            }
        }
    }


    /**
     * One document attached to the course, matching the sample's courseDocumentList entries: an
     * id, a type code, a name and a URL.
     */
    public class CourseDocumentList implements Serializable {
        /**
         * documentId : 1
         * documentType : 1
         * documentName : 资料名称
         * documentUrl : url
         */

        private String documentId;
        /**
         * An int, e.g. 1 in the sample; a missing key leaves it 0.
         */
        private int documentType;
        private String documentName;
        private String documentUrl;

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public int getDocumentType() {
            return documentType;
        }

        public void setDocumentType(int documentType) {
            this.documentType = documentType;
        }

        public String getDocumentName() {
            return documentName;
        }

        public void setDocumentName(String documentName) {
            this.documentName = documentName;
        }

        public String getDocumentUrl() {
            return documentUrl;
        }

        public void setDocumentUrl(String documentUrl) {
            this.documentUrl = documentUrl;
        }
    }
}
