/*
 * Serializable model for one course category: an id, a name and a logo URL, each as text.
 */
package xin.app.zxjy.pojo;

import java.io.Serializable;

public class CourseCategoryBean implements Serializable {

    /**
     * subjectId : 1
     * subjectName : 资料
     * subjectLogoUrl : path
     */

    private String subjectId;
    private String subjectName;
    private String subjectLogoUrl;

    /**
     * The sample id is the number 1, yet the field is text; Gson reads a JSON number into a String
     * field as its digits, e.g. "1".
     */
    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectLogoUrl() {
        return subjectLogoUrl;
    }

    public void setSubjectLogoUrl(String subjectLogoUrl) {
        this.subjectLogoUrl = subjectLogoUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
